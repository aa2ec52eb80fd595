package com.garnoria.universalcamera.view.page.main

import android.content.Intent
import android.view.View
import app.common.isVip
import app.image.DateUtil
import com.garnoria.universalcamera.model.entity.param.LoginByCodeParam
import com.garnoria.universalcamera.model.entity.param.SendUsSmsParam
import com.garnoria.universalcamera.model.source.remote.CommonRepository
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
        assertEquals(4, pager.adapter!!.itemCount) // Home, Model, Mine, and the orders page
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
            assertEquals(View.GONE, main.findViewById<View>(R.id.container).visibility) // no feed ad
            main.findViewById<TextView>(R.id.tabMine).performClick()
            MainStart.idle()
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.customer_service_item).visibility)
            assertEquals(View.GONE, main.findViewById<View>(R.id.popup_container).visibility) // no banner
        } finally {
            server.mod = "on"
        }
    }

    @Test
    fun vipStartSkipsTheSplashAd_mineShowsTheExpiry() {
        val server = AppHost.install()
        MainStart.launch()
        // log in by SMS code against the server, then the server (only) makes the user VIP
        val mobile = "13800000001"
        val repo = CommonRepository.getRepository()
        val captcha = repo.getUserCaptcha().blockingFirst()
        repo.sendUserSms(SendUsSmsParam(server.captchaAnswer(captcha.captcha_id), captcha.captcha_id, mobile)).blockingFirst()
        GlobalData.putJsonData(repo.loginByCode(LoginByCodeParam(server.lastSmsCode(mobile), mobile)).blockingFirst())
        server.user(mobile)!!.vipUntil = System.currentTimeMillis() / 1000 + 30 * 86400
        Robolectric.buildActivity(MainActivity::class.java).setup() // its resume loads the user's detail
        MainStart.waitFor { isVip() }

        val ads = SplashActivityTest.splashAdsShown(server)
        val main = MainStart.launch()
        assertEquals(ads, SplashActivityTest.splashAdsShown(server, ads))
        main.findViewById<TextView>(R.id.tabMine).performClick()
        MainStart.idle()
        assertTrue(main.findViewById<TextView>(R.id.vip_expiry_text).text.contains(DateUtil.formatDate(server.user(mobile)!!.vipUntil * 1000)))
        assertEquals(View.VISIBLE, main.findViewById<TextView>(R.id.user_id_text).visibility)
    }
}
