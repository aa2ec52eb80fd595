package com.garnoria.universalcamera.view.page.camera.imageEdit

import android.content.Intent
import android.view.View
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.camera.HostMediaStore
import com.garnoria.universalcamera.view.page.camera.plainJpeg
import com.garnoria.universalcamera.view.page.camera.waitUntil
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.lorlario.lamaiads.database.LamaiSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ImageEditActivityTest {

    private fun openEditor(vararg paths: String): ImageEditActivity {
        val app = RuntimeEnvironment.getApplication()
        val edit = Robolectric.buildActivity(ImageEditActivity::class.java,
            Intent(app, ImageEditActivity::class.java).putExtra("IMAGES_PATH_LIST", arrayListOf(*paths))).setup().get()
        waitUntil(what = "the page") { (edit.supportFragmentManager.fragments.firstOrNull() as ImageWMCreateFragment?)?.previewImage?.width ?: 0 > 0 }
        return edit
    }

    /** A new install has one try; once it is spent, a restricted host that is not logged in is sent to login. */
    @Test
    fun theFirstSaveSpendsTheTryAndTheNextIsSentToLogin() {
        AppHost.install()
        val media = HostMediaStore.install()
        val photo = plainJpeg("p.jpg")
        // a new install's state (the settings object outlives a test)
        LamaiSettings.huaweiCameraTry = true
        LamaiSettings.dailyFreeGet = 0
        LamaiSettings.dailyFreeUsed = 0
        val first = openEditor(photo.path)
        first.watermarkButton.performClick()
        waitUntil(10, "the saved image") { media.rowsOf("images").size == 1 && first.isFinishing }
        assertFalse(LamaiSettings.huaweiCameraTry)
        assertEquals(0, LamaiSettings.dailyFreeUsed)

        val second = openEditor(photo.path)
        second.watermarkButton.performClick()
        waitUntil(what = "the gate") { shadowOf(second).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, media.rowsOf("images").size)
        assertFalse(second.isFinishing)
    }

    @Test
    fun deletingPastTheLastImageIsIgnored() {
        AppHost.install()
        val edit = openEditor(plainJpeg("p.jpg").path)
        val delete = edit.findViewById<View>(R.id.delete_button)
        delete.performClick()
        delete.performClick()
        assertEquals(0, edit.pageAdapter.itemCount)
    }

    @Test
    fun deletingTheFirstOfTwoImagesLeavesTheSecondOnScreen() {
        AppHost.install()
        val second = plainJpeg("b.jpg")
        val edit = openEditor(plainJpeg("a.jpg").path, second.path)
        edit.findViewById<View>(R.id.delete_button).performClick()
        waitUntil(what = "one page left") { edit.supportFragmentManager.fragments.size == 1 }
        assertEquals(second.path, (edit.supportFragmentManager.fragments[0] as ImageWMCreateFragment).imagePath)
    }

    /** A rotation recreates the screen, and the pager's pages with it. */
    @Test
    fun theEditScreenOutlivesARotation() {
        AppHost.install()
        val photo = plainJpeg("r.jpg")
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(ImageEditActivity::class.java,
            Intent(app, ImageEditActivity::class.java).putExtra("IMAGES_PATH_LIST", arrayListOf(photo.path))).setup()
        screen.recreate()
        val edit = screen.get()
        waitUntil(what = "the page after the rotation") {
            (edit.supportFragmentManager.fragments.singleOrNull() as ImageWMCreateFragment?)?.previewImage?.width ?: 0 > 0
        }
        assertEquals(photo.path, (edit.supportFragmentManager.fragments[0] as ImageWMCreateFragment).imagePath)
    }
}
