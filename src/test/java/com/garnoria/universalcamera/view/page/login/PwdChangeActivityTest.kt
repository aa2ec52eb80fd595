package com.garnoria.universalcamera.view.page.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.source.remote.CommonRepository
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
import param.UpDatePwdParam

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PwdChangeActivityTest {

    @After
    fun closeScreens() = Account.closeAll()

    @Test
    fun changesThePasswordOnlyWithTheOldOne() {
        val server = AppHost.install()
        signUp(server, "13800000022")
        CommonRepository.getRepository().updatePwd(UpDatePwdParam(null, "first123", "first123")).blockingFirst()
        val activity = Account.open(PwdChangeActivity::class.java)
        activity.findViewById<EditText>(R.id.et_old_pwd).setText("wrong123")
        activity.findViewById<EditText>(R.id.et_new_pwd).setText("second12")
        activity.findViewById<EditText>(R.id.et_confirm_pwd).setText("second12")
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("old password refused") { toastText() == "原密码错误" }
        assertEquals("first123", server.user("13800000022")!!.passwd)
        activity.findViewById<EditText>(R.id.et_old_pwd).setText("first123")
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("password changed") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("second12", server.user("13800000022")!!.passwd)
    }
}
