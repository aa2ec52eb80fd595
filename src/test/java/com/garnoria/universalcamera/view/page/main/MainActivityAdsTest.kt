package com.garnoria.universalcamera.view.page.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import com.garnoria.universalcamera.view.page.member.MemberActivity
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
class MainActivityAdsTest {

    private fun waitFor(limitMs: Long = 5000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + limitMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return true
            Thread.sleep(20)
        }
        return cond()
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /** The launch as SplashActivity leaves it: a session from the server and the ad SDK started. */
    private fun startMain(): MainActivity {
        AppHost.install()
        RuntimeEnvironment.getApplication()
        GlobalData.putIsAuthorization()
        GlobalData.putJsonData(CommonRepository.getRepository().getInitialize().blockingFirst())
        WKApplication.ads!!.initPangle(Robolectric.buildActivity(Activity::class.java).get(), "Universal Camera") {}
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun fragmentView(activity: MainActivity, index: Int): View? =
        activity.supportFragmentManager.findFragmentByTag("f$index")?.view

    @Test
    fun homeShowsTheFeedAd() {
        val activity = startMain()
        assertTrue(waitFor { fragmentView(activity, 0)?.let { texts(it.findViewById(R.id.container)).contains("Ad") } == true })
    }

    @Test
    fun modelAndMineShowTheBanner() {
        val activity = startMain()
        activity.findViewById<View>(R.id.tabModel).performClick()
        assertTrue(waitFor { fragmentView(activity, 1)?.let { texts(it.findViewById(R.id.ad_container)).contains("Ad") } == true })
        activity.findViewById<View>(R.id.tabMine).performClick()
        assertTrue(waitFor { fragmentView(activity, 2)?.let { texts(it.findViewById(R.id.popup_container)).contains("Ad") } == true })
    }

    @Test
    fun paywallClosedShowsTheInterstitial() {
        val activity = startMain()
        val paywall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MemberActivity::class.java.name, paywall.intent.component?.className)
        val ads = WKApplication.ads!!
        shadowOf(activity).receiveResult(paywall.intent, Activity.RESULT_CANCELED, null)
        var shown = false
        val end = System.currentTimeMillis() + 5000
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(5)
            shown = ads.isShowScreenAd
        }
        assertTrue(shown)
        assertTrue(waitFor { !ads.isShowScreenAd })
    }
}
