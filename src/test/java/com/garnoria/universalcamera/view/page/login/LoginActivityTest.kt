package com.garnoria.universalcamera.view.page.login

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.login.Account.startSession
import com.garnoria.universalcamera.view.page.login.Account.waitFor
import com.garnoria.universalcamera.view.page.login.Account.signUp
import com.garnoria.universalcamera.view.page.login.Account.toastText
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import param.UpDatePwdParam
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginActivityTest {

    @After
    fun closeScreens() = Account.closeAll()

    @Test
    fun logsInBySmsCode() {
        val server = AppHost.install()
        startSession()
        val activity = Account.open(LoginActivity::class.java)
        val captcha = activity.findViewById<ImageView>(R.id.captcha_image)
        waitFor("captcha") { captcha.drawable != null }
        val captchaId = activity.viewModel.captchaLiveData.value!!.captcha_id
        activity.findViewById<EditText>(R.id.phone_input).setText("13800000001")
        activity.findViewById<EditText>(R.id.captcha_input).setText(server.captchaAnswer(captchaId))
        activity.findViewById<android.view.View>(R.id.send_code_button).performClick()
        waitFor("sms code") { server.lastSmsCode("13800000001") != null }
        activity.findViewById<EditText>(R.id.sms_code_input).setText(server.lastSmsCode("13800000001"))
        activity.findViewById<android.view.View>(R.id.agree_check_box).performClick()
        activity.findViewById<android.view.View>(R.id.login_button).performClick()
        waitFor("login") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNotNull(server.user("13800000001"))
    }

    @Test
    fun refusesEmptyPhoneWrongCaptchaAndWrongCode() {
        val server = AppHost.install()
        startSession()
        val activity = Account.open(LoginActivity::class.java)
        waitFor("captcha") { activity.viewModel.captchaLiveData.value != null }
        val captchaId = activity.viewModel.captchaLiveData.value!!.captcha_id
        activity.findViewById<EditText>(R.id.captcha_input).setText("x" + server.captchaAnswer(captchaId))
        activity.findViewById<View>(R.id.send_code_button).performClick()
        assertEquals(activity.getString(R.string.input_phone), toastText())
        activity.findViewById<EditText>(R.id.phone_input).setText("13800000002")
        activity.findViewById<View>(R.id.send_code_button).performClick()
        waitFor("captcha refused") { toastText() == "图形验证码错误" }
        assertEquals(null, server.lastSmsCode("13800000002"))

        activity.findViewById<ImageView>(R.id.captcha_image).performClick()
        waitFor("new captcha") { activity.viewModel.captchaLiveData.value!!.captcha_id != captchaId }
        activity.findViewById<EditText>(R.id.captcha_input).setText(server.captchaAnswer(activity.viewModel.captchaLiveData.value!!.captcha_id))
        activity.findViewById<View>(R.id.send_code_button).performClick()
        waitFor("sms code") { server.lastSmsCode("13800000002") != null }
        val wrong = (server.lastSmsCode("13800000002")!!.toInt() + 1) % 1000000
        activity.findViewById<EditText>(R.id.sms_code_input).setText(String.format("%06d", wrong))
        activity.findViewById<View>(R.id.login_button).performClick()
        assertEquals(activity.getString(R.string.using_tips), toastText())
        activity.findViewById<View>(R.id.agree_check_box).performClick()
        activity.findViewById<View>(R.id.login_button).performClick()
        waitFor("code refused") { toastText() == "短信验证码错误" }
        assertEquals(null, server.user("13800000002"))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun logsInByPassword() {
        val server = AppHost.install()
        signUp(server, "13800000003")
        CommonRepository.getRepository().updatePwd(UpDatePwdParam(null, "abc12345", "abc12345")).blockingFirst()
        GlobalData.loginOut()
        startSession()
        val activity = Account.open(LoginActivity::class.java)
        activity.findViewById<View>(R.id.login_tab).performClick()
        activity.findViewById<View>(R.id.agree_check_box).performClick()
        activity.findViewById<EditText>(R.id.phone_input).setText("13800000003")
        activity.findViewById<EditText>(R.id.password_input).setText("abcdefgh")
        activity.findViewById<View>(R.id.login_button).performClick()
        assertEquals("请输入正确的密码", toastText())
        activity.findViewById<EditText>(R.id.password_input).setText("abc12346")
        activity.findViewById<View>(R.id.login_button).performClick()
        waitFor("password refused") { toastText() == "手机号或密码错误" }
        activity.findViewById<EditText>(R.id.password_input).setText("abc12345")
        activity.findViewById<View>(R.id.login_button).performClick()
        waitFor("login") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("13800000003", GlobalData.userDetailData?.mobile)
    }
}
