package com.garnoria.universalcamera.view.page.login

import android.view.View
import android.widget.EditText
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.param.LoginByThirdParam
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import com.garnoria.universalcamera.view.page.login.Account.signUp
import com.garnoria.universalcamera.view.page.login.Account.startSession
import com.garnoria.universalcamera.view.page.login.Account.toastText
import com.garnoria.universalcamera.view.page.login.Account.waitFor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PhoneBindActivityTest {

    @After
    fun closeScreens() = Account.closeAll()

    @Test
    fun bindsAPhoneNumberAfterAWeChatLogin() {
        val server = AppHost.install()
        signUp(server, "13800000031")
        GlobalData.loginOut()
        startSession()
        val repo = CommonRepository.getRepository()
        GlobalData.putJsonData(repo.loginByThird(LoginByThirdParam("wx-user-31")).blockingFirst())
        val activity = Account.open(PhoneBindActivity::class.java)
        waitFor("captcha") { activity.viewModel.captchaLiveData.value != null }
        val phone = activity.findViewById<EditText>(R.id.edit_input_phone)
        val captchaId = activity.viewModel.captchaLiveData.value!!.captcha_id
        phone.setText("13800000032")
        activity.findViewById<EditText>(R.id.edit_input_captcha).setText(server.captchaAnswer(captchaId))
        activity.findViewById<View>(R.id.text_input_code_get).performClick()
        waitFor("sms code") { server.lastSmsCode("13800000032") != null }
        activity.findViewById<EditText>(R.id.edit_input_sms_code).setText(server.lastSmsCode("13800000032"))
        activity.findViewById<View>(R.id.button_submit).performClick()
        waitFor("bound") { activity.isFinishing }
        assertEquals("13800000032", GlobalData.userDetailData?.mobile)
        assertEquals("wx-user-31", server.user("13800000032")!!.wechat)
    }
}
