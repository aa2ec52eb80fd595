package com.garnoria.universalcamera.view.page.user

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.login.Account.signUp
import com.garnoria.universalcamera.view.page.login.Account.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.After
import com.garnoria.universalcamera.view.page.login.Account
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserInfoActivityTest {

    private fun confirmLatestDialog() {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirm).performClick()
    }

    @After
    fun closeScreens() = Account.closeAll()

    @Test
    fun showsProfileAndLogsOut() {
        val server = AppHost.install()
        signUp(server, "13800000011")
        val token = GlobalData.token
        val activity = Account.open(UserInfoActivity::class.java)
        assertEquals("13800000011", activity.findViewById<TextView>(R.id.tv_mobile).text.toString())
        assertEquals("点击设置密码", activity.findViewById<TextView>(R.id.tv_change).text.toString())
        assertEquals("去绑定", activity.findViewById<TextView>(R.id.wx_bind).text.toString())
        activity.findViewById<TextView>(R.id.rl_exit).performClick()
        confirmLatestDialog()
        waitFor("logout") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNotEquals(token, GlobalData.token)
        assertEquals("", GlobalData.userDetailData?.mobile ?: "")
    }

    @Test
    fun deletesTheAccount() {
        val server = AppHost.install()
        signUp(server, "13800000012")
        val activity = Account.open(UserInfoActivity::class.java)
        activity.findViewById<TextView>(R.id.rl_delete).performClick()
        confirmLatestDialog()
        waitFor("account deleted") { activity.isFinishing }
        assertNull(server.user("13800000012"))
    }
}
