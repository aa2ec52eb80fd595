package com.garnoria.universalcamera.view.page.splash

import android.os.Looper
import androidx.startup.InitializationProvider
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.view.page.main.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SplashAdActivityTest {

    @Test
    fun backToTheForegroundShowsASplashAdThatBackCannotSkip() {
        val server = AppHost.install()
        // the host's part: a device runs the manifest's startup provider (process lifecycle) with the app
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.garnoria.universalcamera.androidx-startup")
        MainStart.launch()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) Unit
        MainStart.controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process goes to the background
        MainStart.controller.start()
        val intent = app.nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, intent.component!!.className)

        val ads = SplashActivityTest.splashAdsShown(server)
        val splashAd = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(ads + 1, SplashActivityTest.splashAdsShown(server, ads))
        splashAd.onBackPressedDispatcher.onBackPressed()
        assertFalse(splashAd.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the ad's countdown
        assertTrue(splashAd.isFinishing)
    }
}
