package com.garnoria.universalcamera.view.page.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.login.Account.signUp
import com.garnoria.universalcamera.view.page.login.Account.toastText
import com.garnoria.universalcamera.view.page.login.Account.waitFor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PwdSetActivityTest {

    @After
    fun closeScreens() = Account.closeAll()

    @Test
    fun setsAPassword() {
        val server = AppHost.install()
        signUp(server, "13800000021")
        val activity = Account.open(PwdSetActivity::class.java)
        activity.findViewById<EditText>(R.id.et_new_pwd).setText("pass1234")
        activity.findViewById<EditText>(R.id.et_confirm_pwd).setText("pass1235")
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("密码不一致", toastText())
        activity.findViewById<EditText>(R.id.et_confirm_pwd).setText("pass1234")
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("password set") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("pass1234", server.user("13800000021")!!.passwd)
        assertEquals(1, GlobalData.userDetailData?.hasPasswd)
    }
}
