package com.garnoria.universalcamera.view.page.main.home

import android.view.View
import android.widget.FrameLayout
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.camera.album.AlbumPickActivity
import com.garnoria.universalcamera.view.page.main.MainStart
import com.garnoria.universalcamera.view.page.tools.AngleGaugeActivity
import com.garnoria.universalcamera.view.page.tools.CompassActivity
import com.garnoria.universalcamera.view.page.tools.GradienterActivity
import com.garnoria.universalcamera.view.page.tools.MeasurementActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeFragmentTest {

    @Test
    fun homeButtonsOpenTheirScreensAndTheFeedAdShows() {
        AppHost.install()
        val main = MainStart.launch()
        MainStart.waitFor { main.findViewById<FrameLayout>(R.id.container).childCount > 0 } // feed ad (not VIP)
        val screens = mapOf(
            R.id.button_camera to CameraActivity::class.java,
            R.id.button_album to AlbumPickActivity::class.java,
            R.id.button_compass to CompassActivity::class.java,
            R.id.button_gradienter to GradienterActivity::class.java,
            R.id.button_anglegauge to AngleGaugeActivity::class.java,
            R.id.button_measurement to MeasurementActivity::class.java
        )
        for ((button, screen) in screens) {
            main.findViewById<View>(button).performClick()
            assertEquals(screen.name, MainStart.nextStarted(main))
        }
    }
}
