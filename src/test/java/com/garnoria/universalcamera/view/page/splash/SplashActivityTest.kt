package com.garnoria.universalcamera.view.page.splash

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.main.MainActivity
import com.lorlario.lamaiads.database.LamaiSettings
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SplashActivityTest {

    private fun waitFor(limitMs: Long = 8000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + limitMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return true
            Thread.sleep(20)
        }
        return cond()
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun startsMain(activity: SplashActivity) =
        shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test
    fun splashAdShownThenMainAndActivationReportedOnce() {
        val server = AppHost.install()
        fun activations() = server.events.count { it.get("event_code")?.asString == "ACTIVE" }
        val before = activations()
        RuntimeEnvironment.getApplication()
        LamaiSettings.isAnalysis = false // a first start (the settings object outlives a test's Application)
        GlobalData.putIsAuthorization()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val container = activity.findViewById<FrameLayout>(R.id.ad_container)
        assertTrue(waitFor { texts(container).contains("Ad") })
        assertTrue(waitFor(15000) { startsMain(activity) })

        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(waitFor(15000) { startsMain(again) })
        assertEquals(before + 1, activations())
    }

    @Test
    fun restrictedStartSkipsTheAd() {
        val server = AppHost.install()
        server.mod = "off"
        RuntimeEnvironment.getApplication()
        GlobalData.putIsAuthorization()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val container = activity.findViewById<FrameLayout>(R.id.ad_container)
        assertTrue(waitFor { startsMain(activity) })
        assertFalse(texts(container).contains("Ad"))
    }
}
