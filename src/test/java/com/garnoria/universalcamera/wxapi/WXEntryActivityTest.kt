package com.garnoria.universalcamera.wxapi

import android.view.View
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.login.Account.startSession
import com.garnoria.universalcamera.view.page.login.Account.toastText
import com.garnoria.universalcamera.view.page.login.Account.waitFor
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.garnoria.universalcamera.view.page.login.PhoneBindActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import com.garnoria.universalcamera.view.page.login.Account
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WXEntryActivityTest {

    @After
    fun closeScreens() = Account.closeAll()

    @Test
    fun logsInWithWeChatThenAsksForAPhoneNumber() {
        val server = AppHost.install()
        startSession()
        val login = Account.open(LoginActivity::class.java)
        login.findViewById<View>(R.id.register_link).performClick()
        assertEquals("请先勾选同意用户协议", toastText())
        login.findViewById<View>(R.id.agree_check_box).performClick()
        login.findViewById<View>(R.id.register_link).performClick()
        assertEquals("请先安装微信客户端", toastText()) // no WeChat app on the host
        // the host hands the entry page an auth response, as WeChat would
        val entry = Account.open(WXEntryActivity::class.java)
        entry.onResp(SendAuth.Resp().apply { code = "wx-user-41"; errCode = 0 })
        waitFor("WeChat login") { login.isFinishing }
        assertEquals(PhoneBindActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("", GlobalData.loginData?.mobile ?: "")
        assertNull(server.user("wx-user-41"))
    }
}
