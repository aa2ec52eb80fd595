/*
 * Runs a phone-binding screen. It loads a captcha image on start, sends an SMS code once a phone
 * number and captcha text are entered, and submits the phone number with a six-digit code to bind
 * it. Results come back through two LiveData streams. One carries the captcha, which is decoded
 * from base64 into a bitmap. The other carries numeric statuses that re-enable sending, close the
 * page with RESULT_OK, or show an error. The send-code view's selected flag blocks repeat requests
 * until a failure status clears it.
 */
package com.garnoria.universalcamera.view.page.login

import android.app.Activity
import android.graphics.BitmapFactory
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.model.entity.local.StatusBack
import com.garnoria.universalcamera.model.entity.response.CaptchaData
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView
import java.util.Base64

class PhoneBindActivity : BaseVMActivity<LoginViewModel>() {

    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.layout_root) }
    private val guideline by lazy { findViewById<Guideline>(R.id.guideline) }

    private val backButton by lazy { findViewById<ImageView>(R.id.button_back) }
    private val titleView by lazy { findViewById<AlwaysMarqueeTextView>(R.id.text_title) }

    private val phoneInput by lazy { findViewById<EditText>(R.id.edit_input_phone) }
    private val codeInput by lazy { findViewById<EditText>(R.id.edit_input_sms_code) }
    private val sendCodeView by lazy { findViewById<TextView>(R.id.text_input_code_get) }

    private val formLayout by lazy { findViewById<ConstraintLayout>(R.id.layout_form) }

    /**
     * Despite its name, this field is the captcha input, and its text is passed to sendSmsCode as
     * the captcha answer.
     */
    private val passwordInput by lazy { findViewById<EditText>(R.id.edit_input_captcha) }
    private val captchaImage by lazy { findViewById<ImageView>(R.id.image_captcha) }

    private val submitButton by lazy { findViewById<AppCompatButton>(R.id.button_submit) }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initPage() {
        super.initPage()
        viewModel.fetchCaptcha()

        // This callback is bound to this activity's lifecycle and is always enabled, so it takes
        // over the default back behaviour. Back presses, including the one from backButton, only
        // ask for user detail and never finish the page here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.fetchUserDetail()
            }

        })
    }

    override fun onInitPage() {
        super.onInitPage()
        // The observers are plain function objects that keep a reference to the activity.
        // Observing with this as owner stops delivery once the activity is destroyed.
        viewModel.captchaLiveData.observe(this, Observer(CaptchaObserver(this)))

        viewModel.statusLiveData.observe(this, Observer(StatusObserver(this)))
    }

    override fun initView() {
        titleView.text = "手机绑定"

        backButton.setOnClickListener {
            onBackPressed()
        }

        sendCodeView.setOnClickListener {
            if (phoneInput.text.toString().isEmpty()) {
                showToast(getString(R.string.hint_input_phone_number))
                return@setOnClickListener
            }

            if (passwordInput.text.toString().isEmpty()) {
                showToast(getString(R.string.input_captcha_code))
                return@setOnClickListener
            }

            // The flag is set before the request is sent, so further taps are ignored until status
            // 2 clears it. No other branch here clears it.
            if (!sendCodeView.isSelected) {
                sendCodeView.isSelected = true
                viewModel.sendSmsCode(passwordInput.text.toString(), phoneInput.text.toString())
            }
        }

        submitButton.setOnClickListener {
            // Only a length of exactly 11 passes, and the characters are not checked. For example,
            // "1380013800" has 10 characters and is rejected.
            if (phoneInput.text.toString().isEmpty() || phoneInput.text.toString().length != 11) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }

            // The code must be exactly 6 characters long, again with no check on what the
            // characters are.
            if (codeInput.text.toString().isEmpty() || codeInput.text.toString().length != 6) {
                showToast("请输入正确的验证码")
                return@setOnClickListener
            }


            viewModel.bindPhone2(phoneInput.text.toString(), codeInput.text.toString())

        }

        // Load Captcha Image
        captchaImage.setOnClickListener {
            viewModel.fetchCaptcha()
        }
    }

    private class CaptchaObserver(private val activity: PhoneBindActivity) :
        (CaptchaData) -> Unit {

        override fun invoke(data: CaptchaData) {
            showCaptcha(data)
        }

        private fun showCaptcha(data: CaptchaData) {
            // If "base64," is missing, substringAfter returns the whole string, so a bare base64
            // payload also decodes. The basic decoder throws on characters outside the base64
            // alphabet.
            val base64 = data.image.substringAfter("base64,")
            val imageBytes = Base64.getDecoder().decode(base64)
            // If the bytes are not a decodable image, the result is null and the ImageView is
            // cleared.
            val result = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            activity.captchaImage.setImageBitmap(result)
        }
    }

    private class StatusObserver(private val activity: PhoneBindActivity) :
        (StatusBack) -> Unit {

        override fun invoke(back: StatusBack) {
            onStatusChanged(back)
        }

        private fun onStatusChanged(back: StatusBack) {
            // Any status other than 2, 3 or 4 is ignored.
            when (back.status) {
                // sending the SMS code failed: allow another attempt
                2 -> {
                    activity.sendCodeView.isSelected = false
                    // Calling toString on a null extra shows the text "null".
                    activity.showToast(back.extra.toString())
                }

                // phone bound successfully
                3 -> {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                // binding failed
                4 -> {
                    activity.showToast(back.extra.toString())
                }
            }
        }
    }
}
