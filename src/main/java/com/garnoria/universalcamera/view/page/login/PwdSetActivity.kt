/*
 * Lets the user set a password with no old one, using two entries that must pass isValidToken and
 * match before LoginViewModel.updatePassword is called with one argument. onInitPage registers the
 * statusLiveData observer, and initView wires the back, eye and submit buttons. Status 3 closes
 * the page with RESULT_OK, and status 4 shows its extra text as a toast.
 */
package com.garnoria.universalcamera.view.page.login

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView
import app.common.TimeFormatter

/**
 * 密码设置页面
 *
 */
class PwdSetActivity : BaseVMActivity<LoginViewModel>() {

    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.root_layout) }
    private val guideline by lazy { findViewById<Guideline>(R.id.guideline) }

    private val backButton by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val titleView by lazy { findViewById<AlwaysMarqueeTextView>(R.id.title) }

    private val pwdInput by lazy { findViewById<EditText>(R.id.et_new_pwd) }
    private val confirmInput by lazy { findViewById<EditText>(R.id.et_confirm_pwd) }
    private val pwdEye by lazy { findViewById<ImageView>(R.id.btn_toggle_new_pwd) }
    private val confirmEye by lazy { findViewById<ImageView>(R.id.btn_toggle_confirm_pwd) }
    private val submitButton by lazy { findViewById<AppCompatButton>(R.id.btn_confirm) }

    override fun onInitPage() {
        super<BaseVMActivity>.onInitPage()
        // Only statuses 3 and 4 have an effect; any other value passes through the when unchanged.
        viewModel.statusLiveData.observe(this) { backData ->
            when (backData.status) {
                // 设置成功
                3 -> {
                    // RESULT_OK is set before finish so the launching page sees that the password
                    // was set.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // 设置失败, extra 为提示信息
                4 -> {
                    // A null extra would be shown as the text "null", because toString is applied.
                    showToast(backData.extra.toString())
                }
            }
        }
    }

    override fun initView() {
        titleView.text = "密码设置"

        // 返回
        backButton.setOnClickListener { finish() }

        // 显隐切换
        pwdEye.setOnClickListener {
            // The selected flag holds the visibility state: true after the toggle shows plain
            // text, false masks it.
            it.isSelected = !it.isSelected
            pwdInput.inputType = if (!it.isSelected) {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            } else {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            }
            // After the input type is replaced, the cursor returns to the end of the current text.
            pwdInput.setSelection(pwdInput.text.length)
        }

        // The confirmation field has its own flag, so each field's visibility is toggled on its
        // own.
        confirmEye.setOnClickListener {
            it.isSelected = !it.isSelected
            confirmInput.inputType = if (!it.isSelected) {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            } else {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            }
            confirmInput.setSelection(confirmInput.text.length)
        }

        // 提交
        submitButton.setOnClickListener {
            // 检测密码格式
            if (!TimeFormatter.isValidToken(confirmInput.text.toString())
                || !TimeFormatter.isValidToken(pwdInput.text.toString())
            ) {
                // One message covers either entry failing the format check, and the match check is
                // skipped.
                showToast("密码格式不正确")
                return@setOnClickListener
            }

            // 检测匹配性
            if (pwdInput.text.toString() != confirmInput.text.toString()) {
                showToast("密码不一致")
            } else {
                // Only the new password is sent, because this page asks for no old one.
                viewModel.updatePassword(pwdInput.text.toString())
            }
        }
    }

    /**
     * This layout must supply the view ids used by the lazy fields.
     */
    override fun getLayoutId() = R.layout.activity_pwd_set
}
