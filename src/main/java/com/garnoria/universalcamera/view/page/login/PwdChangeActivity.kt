/*
 * Lets the user change their password by entering the old password, a new one and the new one
 * again, checking them on the page before passing them to LoginViewModel.updatePassword.
 * onInitPage registers an observer on statusLiveData, and initView wires the back, eye and submit
 * buttons. Submitting only starts the request, and the page reacts to the outcome only through the
 * observer. Each eye icon keeps its field's show/hide state in its own selected flag.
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
 * 密码变更
 *
 */
class PwdChangeActivity : BaseVMActivity<LoginViewModel>() {

    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.root_layout) }
    private val guideline by lazy { findViewById<Guideline>(R.id.guideline) }

    private val backButton by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val titleView by lazy { findViewById<AlwaysMarqueeTextView>(R.id.title) }

    val oldPwdInput by lazy { findViewById<EditText>(R.id.et_old_pwd) }
    val oldPwdEye by lazy { findViewById<ImageView>(R.id.btn_toggle_old_pwd) }

    val newPwdInput by lazy { findViewById<EditText>(R.id.et_new_pwd) }
    val newPwdEye by lazy { findViewById<ImageView>(R.id.btn_toggle_new_pwd) }

    val confirmPwdInput by lazy { findViewById<EditText>(R.id.et_confirm_pwd) }
    val confirmPwdEye by lazy { findViewById<ImageView>(R.id.btn_toggle_confirm_pwd) }

    private val submitButton by lazy { findViewById<AppCompatButton>(R.id.btn_confirm) }


    override fun onInitPage() {
        super<BaseVMActivity>.onInitPage()
        // Observing with this activity as lifecycle owner ties delivery to the page's lifecycle;
        // statuses other than 3 and 4 match no branch and are ignored.
        viewModel.statusLiveData.observe(this) { backData ->
            when (backData.status) {
                // 修改成功
                3 -> {
                    // The result is set before finish so the launching page receives RESULT_OK
                    // when this one closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // 修改失败, extra 为提示信息
                4 -> {
                    // extra is shown through toString, so a null extra would appear as the text
                    // "null".
                    showToast(backData.extra.toString())
                }
            }
        }
    }

    override fun initView() {
        titleView.text = "修改密码"

        // 返回
        backButton.setOnClickListener { finish() }

        // 旧密码显隐切换
        oldPwdEye.setOnClickListener {
            // Flipping the flag first means the branch below reads the new state: selected true
            // shows the text in plain form, false masks it again.
            it.isSelected = !it.isSelected
            oldPwdInput.inputType = if (!it.isSelected) {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            } else {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            }
            // After the input type changes, the cursor is placed after the last character so
            // typing continues at the end.
            oldPwdInput.setSelection(oldPwdInput.text.length)
        }

        // 新密码显隐切换
        newPwdEye.setOnClickListener {
            // Same toggle as the old-password eye, applied to the new-password field.
            it.isSelected = !it.isSelected
            newPwdInput.inputType = if (!it.isSelected) {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            } else {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            }
            newPwdInput.setSelection(newPwdInput.text.length)
        }

        // 确认新密码显隐切换
        confirmPwdEye.setOnClickListener {
            // Same toggle again, for the confirmation field.
            it.isSelected = !it.isSelected
            confirmPwdInput.inputType = if (!it.isSelected) {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            } else {
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            }
            confirmPwdInput.setSelection(confirmPwdInput.text.length)
        }

        // 提交
        submitButton.setOnClickListener {
            // 检测密码格式
            if (!TimeFormatter.isValidToken(oldPwdInput.text.toString())) {
                // The old password is checked first and on its own, so it gets its own message and
                // the later checks are skipped.
                showToast("旧密码格式不正确")
                return@setOnClickListener
            }

            // Both new entries must pass isValidToken before they are compared, and either one
            // failing gives the same message.
            if (!TimeFormatter.isValidToken(confirmPwdInput.text.toString())
                || !TimeFormatter.isValidToken(newPwdInput.text.toString())
            ) {
                showToast("密码格式不正确")
                return@setOnClickListener
            }

            // 检测匹配性
            if (newPwdInput.text.toString() != confirmPwdInput.text.toString()) {
                showToast("密码不一致")
            } else {
                // The new password is passed first and the old one second; nothing is returned
                // here, and success or failure arrives as status 3 or 4.
                viewModel.updatePassword(newPwdInput.text.toString(), oldPwdInput.text.toString())
            }
        }
    }

    /**
     * This layout must contain every view id looked up by the lazy fields above.
     */
    override fun getLayoutId() = R.layout.activity_pwd_change
}
