package com.garnoria.universalcamera.view.page.camera.imageEdit.crop

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.camera.HostMediaStore
import com.garnoria.universalcamera.view.page.camera.imageEdit.ImageEditActivity
import com.garnoria.universalcamera.view.page.camera.imageEdit.ImageWMCreateFragment
import com.garnoria.universalcamera.view.page.camera.pixelsUnlike
import com.garnoria.universalcamera.view.page.camera.plainJpeg
import com.garnoria.universalcamera.view.page.camera.waitUntil
import com.lorlario.lamaiads.database.LamaiSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
class CropActivityTest {

    @Test
    fun rotatesAnImageThenTheEditScreenStampsTheResult() {
        AppHost.install()
        val media = HostMediaStore.install()
        val photo = plainJpeg("wide.jpg", 400, 300)
        LamaiSettings.huaweiCameraTry = true // a new install's one try (the settings object outlives a test)
        val app = RuntimeEnvironment.getApplication()
        val edit = Robolectric.buildActivity(ImageEditActivity::class.java,
            Intent(app, ImageEditActivity::class.java).putExtra("IMAGES_PATH_LIST", arrayListOf(photo.path))).setup().get()
        waitUntil(what = "the page") { (edit.supportFragmentManager.fragments.firstOrNull() as ImageWMCreateFragment?)?.previewImage?.width ?: 0 > 0 }

        edit.cropButton.performClick()
        val forCrop = shadowOf(edit).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropActivity::class.java, forCrop.intent).setup().get()
        waitUntil(what = "the crop page") { (crop.supportFragmentManager.fragments.firstOrNull() as CropFragment?)?.cropView?.width ?: 0 > 0 }
        crop.findViewById<TextView>(R.id.classic_crop_rotate_text).performClick()
        crop.findViewById<TextView>(R.id.classic_crop_confirm).performClick()
        waitUntil(what = "the crop result") { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val result = shadowOf(crop).resultIntent
        val rotated = result.getStringArrayListExtra("IMAGES_PATH_LIST")!![0]
        assertNotEquals(photo.path, rotated)
        BitmapFactory.decodeFile(rotated).let { assertEquals(300 to 400, it.width to it.height) }

        shadowOf(edit).receiveResult(forCrop.intent, Activity.RESULT_OK, result)
        val page = edit.supportFragmentManager.fragments[0] as ImageWMCreateFragment
        waitUntil(what = "the rotated page") { page.previewImage.height > page.previewImage.width }
        edit.watermarkButton.performClick()
        waitUntil(10, "the saved image") { media.rowsOf("images").size == 1 && edit.isFinishing }
        val saved = BitmapFactory.decodeFile(media.rowsOf("images")[0][MediaStore.MediaColumns.DATA] as String)
        System.getProperty("shots")?.let { dir -> File(dir, "crop.png").outputStream().use { saved.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
        assertEquals(300 to 400, saved.width to saved.height)
        assertTrue("the template is drawn on the rotated photo", pixelsUnlike(saved, Color.rgb(40, 90, 160)) > 200)
    }

    /** A rotation recreates the crop screen, and its pages with it. */
    @Test
    fun theCropScreenOutlivesARotation() {
        AppHost.install()
        val photo = plainJpeg("c.jpg")
        val screen = Robolectric.buildActivity(CropActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CropActivity::class.java)
            .putExtra("IMAGES_PATH_LIST", arrayListOf(photo.path))).setup()
        screen.recreate()
        val crop = screen.get()
        waitUntil(what = "the crop page after the rotation") {
            (crop.supportFragmentManager.fragments.singleOrNull() as CropFragment?)?.cropView?.width ?: 0 > 0
        }
    }
}
