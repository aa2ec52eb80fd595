/*
 * Runs a login screen with an SMS-code mode, reached through the register tab, and a
 * phone-plus-password mode, reached through the login tab, plus a third-party login started from a
 * link. initView wires the clickable views to onClick and opens in SMS mode, and loadData fetches
 * the first captcha image. onClick checks the input and calls the view model. Its LiveData results
 * return through observeViewModel, which shows the captcha, shows toasts or closes the screen with
 * RESULT_OK. Tab selection is shared state: submitLogin reads registerTabText.isSelected to pick
 * which login path to check and send.
 */
package com.garnoria.universalcamera.view.page.login

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.blankj.utilcode.util.KeyboardUtils
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView
import app.common.WeChatLogin
import app.common.TimeFormatter.isValidToken
import app.common.openPrivacyPage
import app.common.openProtocolPage
import rxbus.RxBusData
import java.util.Base64

class LoginActivity : BaseVMActivity<LoginViewModel>(), View.OnClickListener {

    /**
     * Each view is looked up by findViewById on first access. No view may be touched before the
     * content view from getLayoutId is set, or the non-null lookup fails.
     */
    private val loginPanel: ConstraintLayout by lazy {
        findViewById(R.id.login_panel)
    }
    private val guideline: Guideline by lazy {
        findViewById(R.id.guideline)
    }

    private val cancelButton: ImageView by lazy {
        findViewById(R.id.cancel_button)
    }


    private val title: AlwaysMarqueeTextView by lazy {
        findViewById(R.id.title)
    }

    private val logoImage: ImageView by lazy {
        findViewById(R.id.logo_image)
    }

    private val loginTab: LinearLayout by lazy {
        findViewById(R.id.login_tab)
    }
    private val loginTabText: TextView by lazy {
        findViewById(R.id.login_tab_text)
    }
    private val loginIndicator: View by lazy {
        findViewById(R.id.login_indicator)
    }

    private val registerTab: LinearLayout by lazy {
        findViewById(R.id.register_tab)
    }
    private val registerTabText: TextView by lazy {
        findViewById(R.id.register_tab_text)
    }
    private val registerIndicator: View by lazy {
        findViewById(R.id.register_indicator)
    }

    private val phoneInput: EditText by lazy {
        findViewById(R.id.phone_input)
    }

    private val smsPanel: ConstraintLayout by lazy {
        findViewById(R.id.sms_panel)
    }
    private val smsCodeInput: EditText by lazy {
        findViewById(R.id.sms_code_input)
    }

    private val sendCodeButton: TextView by lazy {
        findViewById(R.id.send_code_button)
    }


    private val passwordPanel: ConstraintLayout by lazy {
        findViewById(R.id.password_panel)
    }
    private val passwordInput: EditText by lazy {
        findViewById(R.id.password_input)
    }

    private val passwordToggle: ImageView by lazy {
        findViewById(R.id.password_toggle)
    }
    private val thirdPartyPanel: ConstraintLayout by lazy {
        findViewById(R.id.third_party_panel)
    }
    private val captchaInput: EditText by lazy {
        findViewById(R.id.captcha_input)
    }

    private val captchaImage: ImageView by lazy {
        findViewById(R.id.captcha_image)
    }

    val loginButton: AppCompatButton by lazy {
        findViewById(R.id.login_button)
    }

    private val agreeCheckBox: ImageView by lazy {
        findViewById(R.id.agree_check_box)
    }

    private val extraLoginText: TextView by lazy {
        findViewById(R.id.extra_login_text)
    }

    private val hintText: TextView by lazy {
        findViewById(R.id.hint_text)
    }

    private val userAgreementLink: TextView by lazy {
        findViewById(R.id.user_agreement_link)
    }

    private val privacyLink: TextView by lazy {
        findViewById(R.id.privacy_link)
    }

    private val registerLink: TextView by lazy {
        findViewById(R.id.register_link)
    }

    /**
     * These are the mode ids for updateMode. Any value other than these three leaves the screen
     * unchanged.
     */
    private var passwordLoginMode = 0

    private val smsMode = 1

    private val thirdPartyMode = 3

    /**
     * 当其他页面使用Rxbus发布事件时, 此处接收完成订阅
     * @param data RxBusData
     */
    override fun onBusEvent(data: RxBusData) {
        super.onBusEvent(data)
        // Bus code 9 carries a third-party login result. The payload is cast to String and passed
        // to loginByThirdAccount, so a non-String payload throws ClassCastException.
        if (data.code == 9) {
            // 第三方登录结果
            val result = data.data as String
            viewModel.loginByThirdAccount(result)
            showDefaultMessage()
        }
    }

    override fun loadData() {
        super.loadData()
        // The captcha is needed before an SMS code can be requested, so it is fetched as soon as
        // data loads.
        viewModel.fetchCaptcha()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loginDataLiveData.observe(this) {
            // An empty or null mobile means the account has no bound phone. The user goes to
            // PhoneBindActivity and this screen still finishes with RESULT_OK. With a mobile
            // present nothing happens here, and closing is left to status 3.
            if (it.mobile.isNullOrEmpty()) {
                //跳转手机绑定界面
                startActivity(Intent(this@LoginActivity, PhoneBindActivity::class.java))
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        viewModel.captchaLiveData.observe(this) { captcha ->
            val imageString = captcha.image.substringAfter("base64,")
            val imageBytes = Base64.getDecoder().decode(imageString)
            // decodeByteArray returns null for bytes it cannot decode, which leaves the captcha
            // view empty.
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            captchaImage.setImageBitmap(bitmap)
        }
        viewModel.statusLiveData.observe(this) { back ->
            when (back.status) {
                2 -> {
                    // This clears the pressed state set when the send-code request went out, so
                    // the button can be used again.
                    sendCodeButton.isSelected = false
                    showToast("${back.extra}")
                }
                3 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                4->{
                    showToast("${back.extra}")
                }
            }
        }
    }


    override fun initView() {

        title.text = "登录"
        registerTab.setOnClickListener(this)
        loginTab.setOnClickListener(this)
        sendCodeButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        loginButton.setOnClickListener(this)
        agreeCheckBox.setOnClickListener(this)
        passwordToggle.setOnClickListener(this)
        registerLink.setOnClickListener(this)
        userAgreementLink.setOnClickListener(this)
        privacyLink.setOnClickListener(this)
        captchaImage.setOnClickListener(this)

        // Tapping the background closes the keyboard.
        loginPanel.setOnClickListener { KeyboardUtils.hideSoftInput(this@LoginActivity) }
        // The screen always opens in SMS mode, so registerTabText starts selected.
        updateMode(smsMode)
    }

    override fun getLayoutId(): Int = R.layout.activity_login


    private fun submitLogin() {
        // SMS mode is the one where registerTabText is selected. That same flag picks the branch
        // here.
        if (registerTabText.isSelected) {
            // The length check alone also rejects empty input. Only the length is checked, not the
            // digits, so "1380013800" (10 characters) fails and any 11 characters pass.
            if (phoneInput.text.toString().isEmpty() || phoneInput.text.toString().length != 11) {
                showToast("请输入正确的手机号")
                return
            }
            // The SMS code must be exactly 6 characters.
            if (smsCodeInput.text.toString().isEmpty() || smsCodeInput.text.toString().length != 6) {
                showToast("请输入正确的验证码")
                return
            }
            // Agreement is checked after the fields, so input errors are shown first.
            if (!agreeCheckBox.isSelected) {
                showToast(getString(R.string.using_tips))
                return
            }
            viewModel.loginByPhoneCode(
                phoneInput.text.toString(),
                smsCodeInput.text.toString(),
            )
        } else {
            if (phoneInput.text.toString()
                    .isEmpty() || phoneInput.text.toString().length != 11
            ) {
                showToast(getString(R.string.input_phone))
                return
            }
            // Whether the password is accepted rests entirely on isValidToken.
            if (!isValidToken(passwordInput.text.toString())) {
                showToast("请输入正确的密码")
                return
            }
            if (!agreeCheckBox.isSelected) {
                showToast(getString(R.string.using_tips))

                return
            }
            viewModel.loginByPassword(phoneInput.text.toString(), passwordInput.text.toString())
        }


    }

    private fun updateMode(mode: Int) {
        // The SMS panel is made INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the password panel is shown.
        if (mode == passwordLoginMode) {
            loginTabText.isSelected = true
            loginIndicator.isSelected = true
            registerTabText.isSelected = false
            registerIndicator.isSelected = false
            passwordPanel.visibility = View.VISIBLE
            smsPanel.visibility = View.INVISIBLE
            thirdPartyPanel.visibility = View.GONE
            loginButton.text = "登录"
            extraLoginText.visibility = View.GONE
        } else if (mode == smsMode) {
            loginTabText.isSelected = false
            loginIndicator.isSelected = false
            registerTabText.isSelected = true
            registerIndicator.isSelected = true
            // The password panel stays INVISIBLE so it keeps its layout space. The third-party
            // panel and extra text return in this mode only.
            passwordPanel.visibility = View.INVISIBLE
            smsPanel.visibility = View.VISIBLE
            thirdPartyPanel.visibility = View.VISIBLE
            loginButton.text = "登录/注册"
            extraLoginText.visibility = View.VISIBLE
        } else if (mode == thirdPartyMode) {
            // This branch sets the tab containers, not the tab texts, and it hides both input
            // panels.
            loginTab.isSelected = false
            registerTab.isSelected = false
            smsPanel.visibility = View.GONE
            passwordPanel.visibility = View.GONE
            registerLink.visibility = View.VISIBLE

        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.login_button -> {
                submitLogin()
            }

            R.id.register_tab -> {
                updateMode(smsMode)
            }

            R.id.login_tab -> {
                updateMode(passwordLoginMode)
            }

            R.id.cancel_button -> {
                finish()
            }

            R.id.send_code_button -> {
                // Only emptiness is checked here. The 11-character rule applies only in
                // submitLogin.
                if (phoneInput.text.toString().isEmpty()) {
                    showToast(getString(R.string.input_phone))
                    return
                }
                if (captchaInput.text.toString().isEmpty()) {
                    showToast(getString(R.string.input_captcha_code))
                    return
                }

                // The button is marked selected while the request is pending, and status 2 clears
                // it.
                sendCodeButton.isSelected = true
                // The captcha text goes first and the phone second.
                viewModel.sendSmsCode(
                    captchaInput.text.toString(),
                    phoneInput.text.toString()
                )
            }

            R.id.agree_check_box -> {
                agreeCheckBox.isSelected = !agreeCheckBox.isSelected
            }

            R.id.password_toggle -> {
                // A selected toggle means the password is shown as plain text, and an unselected
                // toggle masks it.
                passwordToggle.isSelected = !passwordToggle.isSelected
                if (!passwordToggle.isSelected) {
                    passwordInput.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    passwordInput.inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                // The caret is moved to the end of the text after the input type is swapped.
                passwordInput.setSelection(passwordInput.text.length)
            }

            R.id.register_link -> {
                // The third-party request is sent only after the agreement box is ticked.
                // Otherwise the user is told to tick it first.
                if (agreeCheckBox.isSelected) {
                    WeChatLogin.sendLoginRequest(this)
                } else {
                    showToast("请先勾选同意用户协议")
                }


            }

            R.id.user_agreement_link -> {
                openProtocolPage(this)
            }

            R.id.privacy_link -> {
                openPrivacyPage(this)
            }

            R.id.captcha_image -> {
                // Tapping the captcha image fetches a new one, which replaces the bitmap through
                // captchaLiveData.
                viewModel.fetchCaptcha()
            }


        }
    }
}
