package com.garnoria.universalcamera.view.page.camera.picture

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import android.view.WindowManagerGlobal
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.HostCamera
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.camera.HostMediaStore
import com.garnoria.universalcamera.view.page.camera.pixelsUnlike
import com.garnoria.universalcamera.view.page.camera.waitUntil
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.garnoria.universalcamera.view.page.main.mainOnTab
import com.garnoria.universalcamera.view.page.main.openFrom
import com.garnoria.universalcamera.view.widget.common.CommonDialog
import com.lorlario.lamaiads.database.LamaiSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PictureMarkingFragmentTest {

    private fun openCamera(): PictureMarkingFragment {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = openFrom(mainOnTab(R.id.tabHome), R.id.button_camera, CameraActivity::class.java)
        var page: PictureMarkingFragment? = null
        waitUntil(what = "the photo tab") {
            page = camera.supportFragmentManager.fragments.filterIsInstance<PictureMarkingFragment>().firstOrNull()
            (page?.view?.width ?: 0) > 0
        }
        return page!!
    }

    /** Picks the quality at [position] from the quality popup, and waits for the camera to stream again. */
    private fun pickQuality(page: PictureMarkingFragment, position: Int) {
        page.requireView().findViewById<TextView>(R.id.definitionButton).performClick()
        val list = WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.map { w.getRootView(it) } }.last().let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val frames = HostCamera.frames
        waitUntil(10, "the camera bound again") { HostCamera.frames > frames }
    }

    /** Takes a photo with the shutter, on a new install's one try (the settings object outlives a test), and returns it as saved. */
    private fun shoot(page: PictureMarkingFragment, media: HostMediaStore): Bitmap {
        LamaiSettings.huaweiCameraTry = true
        val saved = media.rowsOf("images").size
        page.requireView().findViewById<ImageView>(R.id.takePictureButton).performClick()
        waitUntil(20, "the saved photo") { media.rowsOf("images").size > saved && !page.saving }
        return BitmapFactory.decodeFile(media.rowsOf("images")[saved][MediaStore.MediaColumns.DATA] as String)
    }

    @Test
    fun aCapturedFrameIsSavedWithTheTemplate() {
        AppHost.install()
        val media = HostMediaStore.install()
        val page = openCamera()
        waitUntil(10, "the camera's frames") { HostCamera.frames > 0 }
        val saved = shoot(page, media)
        System.getProperty("shots")?.let { dir -> File(dir, "photo.png").outputStream().use { saved.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        assertEquals("the sensor's 1600x1200 frame, upright", 1200 to 1600, saved.width to saved.height)
        val unlike = pixelsUnlike(saved, HostCamera.color)
        assertTrue("the template is drawn on the camera's frame ($unlike pixels unlike it)", unlike in 201 until saved.width * saved.height / 8)
    }

    @Test
    fun eachPickedQualityGivesAPhotoOfItsSizeUpright() {
        AppHost.install()
        val media = HostMediaStore.install()
        val page = openCamera()
        waitUntil(10, "the camera's frames") { HostCamera.frames > 0 }
        pickQuality(page, 1)
        val high = shoot(page, media)
        pickQuality(page, 3)
        val low = shoot(page, media)
        LamaiSettings.definitionValue = 0
        assertEquals(960 to 1280, high.width to high.height)
        assertEquals(614 to 819, low.width to low.height)
    }

    @Test
    fun theRotateButtonTurnsToTheFrontCameraWhichTakesTheStampedPhoto() {
        AppHost.install()
        val media = HostMediaStore.install()
        val page = openCamera()
        waitUntil(10, "the back camera's frames") { HostCamera.camera == "0" }
        page.requireView().findViewById<TextView>(R.id.rotateButton).performClick()
        waitUntil(10, "the front camera's frames") { HostCamera.camera == "1" }
        val saved = shoot(page, media)
        assertEquals(1200 to 1600, saved.width to saved.height)
        val unlike = pixelsUnlike(saved, HostCamera.color)
        assertTrue("the template is drawn on the front camera's frame ($unlike pixels unlike it)", unlike in 201 until saved.width * saved.height / 8)
    }

    @Test
    fun torchAndQualityReachTheCamera() {
        AppHost.install()
        val page = openCamera()
        waitUntil(10, "the camera's frames") { HostCamera.frames > 0 }
        val flash = page.requireView().findViewById<ImageView>(R.id.flashButton)
        flash.performClick()
        waitUntil(5, "the torch on") { HostCamera.torch }
        flash.performClick()
        waitUntil(5, "the torch off") { !HostCamera.torch }
        pickQuality(page, 2)
        assertEquals("标清", page.requireView().findViewById<TextView>(R.id.definitionButton).text.toString())
        assertEquals(2, LamaiSettings.definitionValue)
        LamaiSettings.definitionValue = 0
    }

    @Test
    fun aNewUserAllowsTheCameraFromItsDialogAndThePreviewRuns() {
        AppHost.install()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val camera = openFrom(mainOnTab(R.id.tabHome), R.id.button_camera, CameraActivity::class.java)
        val dialog = (camera.supportFragmentManager.findFragmentByTag("commonFragment") as CommonDialog).requireView()
        assertEquals("相机权限", dialog.findViewById<TextView>(R.id.title).text.toString())
        val frames = HostCamera.frames
        dialog.findViewById<TextView>(R.id.confirm).performClick()
        assertEquals(listOf(Manifest.permission.CAMERA), AppHost.allowRequested(camera))
        waitUntil(10, "the preview's frames") { HostCamera.frames > frames }
    }

    @Test
    fun withTheTrySpentTheShutterSendsARestrictedGuestToLogin() {
        AppHost.install()
        LamaiSettings.huaweiCameraTry = false
        LamaiSettings.dailyFreeGet = 0
        LamaiSettings.dailyFreeUsed = 0
        val page = openCamera()
        page.requireView().findViewById<ImageView>(R.id.takePictureButton).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(page.requireActivity()).nextStartedActivity.component!!.className)
    }
}
