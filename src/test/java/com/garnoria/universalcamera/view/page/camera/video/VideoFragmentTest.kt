package com.garnoria.universalcamera.view.page.camera.video

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.image.BitmapUtil
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.HostCamera
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.camera.HostMediaStore
import com.garnoria.universalcamera.view.page.camera.waitUntil
import com.garnoria.universalcamera.view.page.main.mainOnTab
import com.garnoria.universalcamera.view.page.main.openFrom
import com.lorlario.lamaiads.database.LamaiSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class VideoFragmentTest {

    @Test
    fun aShortRecordingIsSavedToMovies() {
        AppHost.install()
        val media = HostMediaStore.install()
        LamaiSettings.huaweiCameraTry = true // a new install's one try (the settings object outlives a test)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val camera = openFrom(mainOnTab(R.id.tabHome), R.id.button_camera, CameraActivity::class.java)
        camera.findViewById<View>(R.id.second_tab_layout).performClick()
        var page: VideoFragment? = null
        waitUntil(10, "the video tab's frames") {
            page = camera.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().firstOrNull()
            (page?.videoWidth ?: 0) > 0
        }
        val record = page!!.requireView().findViewById<View>(R.id.recordToggle)
        record.performClick()
        assertFalse("the free try is used as the recording starts", LamaiSettings.huaweiCameraTry)
        waitUntil(10, "the muxer's first samples") { File(page!!.recorder!!.outputPath).length() > 0 }
        record.performClick()
        val output = File(page!!.recorder!!.outputPath)
        val saved = media.rowsOf("video")
        assertEquals(1, saved.size)
        assertEquals(Environment.DIRECTORY_MOVIES, saved[0][MediaStore.MediaColumns.RELATIVE_PATH])
        val file = File(saved[0][MediaStore.MediaColumns.DATA] as String)
        assertTrue("the saved video is the muxer's output (${file.length()} bytes)", file.length() > 0 && file.readBytes().contentEquals(output.readBytes()))
    }

    @Test
    fun anOddSizedFrameHasRoomForItsLastChromaSamples() {
        val frame = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888)
        frame.eraseColor(Color.rgb(40, 90, 160))
        val yuv = BitmapUtil.toYuv(frame)
        assertEquals(5 * 3 + 3 * 2 * 2, yuv.size)
        assertTrue("the last V sample is written", yuv.last() != 0.toByte())
    }
}
