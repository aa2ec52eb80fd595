package com.garnoria.universalcamera.view.page.login

import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.login.Account.signUp
import com.garnoria.universalcamera.view.page.login.Account.waitFor
import com.garnoria.universalcamera.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BindWxActivityTest {

    private fun weChatAnswers(code: String) {
        Account.open(WXEntryActivity::class.java)
            .onResp(SendAuth.Resp().apply { this.code = code; errCode = 0 })
    }

    @After
    fun closeScreens() = Account.closeAll()

    @Test
    fun bindsThenUnbindsWeChat() {
        val server = AppHost.install()
        signUp(server, "13800000051")
        val activity = Account.open(BindWxActivity::class.java)
        activity.findViewById<TextView>(R.id.tv_apply).performClick()
        weChatAnswers("wx-user-51")
        waitFor("bound") { GlobalData.userDetailData?.thirds != null }
        assertEquals("wx-user-51", server.user("13800000051")!!.wechat)
        activity.findViewById<TextView>(R.id.tv_apply).performClick()
        weChatAnswers("wx-user-51")
        waitFor("unbound") { GlobalData.userDetailData?.thirds == null }
        assertNull(server.user("13800000051")!!.wechat)
    }

    @Test
    fun emptyWeChatListLeadsToABind() {
        val server = AppHost.install()
        signUp(server, "13800000052")
        GlobalData.putJsonData(GlobalData.userDetailData!!.copy(thirds = emptyList()))
        val activity = Account.open(BindWxActivity::class.java)
        activity.findViewById<TextView>(R.id.tv_apply).performClick()
        weChatAnswers("wx-user-52")
        waitFor("bound") { server.user("13800000052")!!.wechat != null }
        assertEquals("wx-user-52", server.user("13800000052")!!.wechat)
    }
}
