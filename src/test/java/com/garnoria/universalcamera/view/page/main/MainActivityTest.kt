package com.garnoria.universalcamera.view.page.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.member.MemberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.garnoria.universalcamera.view.page.splash.SplashActivityTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainActivityTest {

    @Test
    fun mainOpensThePaywallAndSwitchesTabs() {
        val server = AppHost.install()
        val main = MainStart.launch()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, started.component!!.className)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.itemCount)
        main.findViewById<TextView>(R.id.tabModel).performClick()
        MainStart.idle()
        assertEquals(1, pager.currentItem)
        main.findViewById<TextView>(R.id.tabMine).performClick()
        MainStart.idle()
        assertEquals(2, pager.currentItem)
        assertTrue(main.findViewById<TextView>(R.id.tabMine).isSelected)
        main.findViewById<TextView>(R.id.tabHome).performClick()
        MainStart.idle()
        assertEquals(0, pager.currentItem)
        MainStart.waitFor { server.log.contains("user/detail") } // loadUserDetail on resume
    }

    @Test
    fun restrictedStartSkipsTheSplashAdAndThePaywall() {
        val server = AppHost.install()
        val adsBefore = SplashActivityTest.splashAdsShown(server)
        server.mod = "off"
        try {
            val main = MainStart.launch()
            assertEquals(adsBefore, SplashActivityTest.splashAdsShown(server))
            assertNull(shadowOf(main).nextStartedActivity)
        } finally {
            server.mod = "on"
        }
    }
}
