package com.garnoria.universalcamera.view.page.login

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.splash.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The session the splash screen starts (initialize), as at the app's start. */
    private fun startSession() {
        RuntimeEnvironment.getApplication()
        val splash = SplashViewModel()
        splash.checkInitialize()
        waitFor("session") { splash.navigateLiveData.value != null }
    }

    @Test
    fun logsInBySmsCode() {
        val server = AppHost.install()
        startSession()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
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
}
