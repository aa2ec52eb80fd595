/*
 * Shows the user's profile screen and routes its rows to account actions. Setup wires click
 * handlers and fills the nickname, password, wx and phone labels from GlobalData.userDetailData.
 * The password, wx and phone rows open other screens through one shared result launcher, and any
 * return from those screens triggers a fresh read of the same global data. Logout and account
 * deletion each pass through a confirm dialog, call the view model and show the default message.
 * The view model's status LiveData then either finishes the screen with RESULT_OK (status 3) or
 * shows a toast and hides the message (status 6).
 */
package com.garnoria.universalcamera.view.page.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Guideline
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.login.BindWxActivity
import com.garnoria.universalcamera.view.page.login.PhoneBindActivity
import com.garnoria.universalcamera.view.page.login.PwdChangeActivity
import com.garnoria.universalcamera.view.page.login.PwdSetActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView

class UserInfoActivity : BaseVMActivity<UserInfoViewModel>(), View.OnClickListener {
    /**
     * Each view is looked up with findViewById on first access, so none of them may be read before
     * the layout from getLayoutId has been set.
     */
    private val guidelineView: Guideline by lazy { findViewById(R.id.guideline) }
    private val backButton: ImageView by lazy { findViewById(R.id.back) }
    private val titleView: AlwaysMarqueeTextView by lazy { findViewById(R.id.title) }
    private val headerText: TextView by lazy { findViewById(R.id.tv_title) }
    private val arrowIcon: ImageView by lazy { findViewById(R.id.iv_back) }
    private val subtitleText: TextView by lazy { findViewById(R.id.tv_subtitle) }
    private val nicknameView: TextView by lazy { findViewById(R.id.tv_nickname) }
    private val labelText: TextView by lazy { findViewById(R.id.tv_label) }
    private val mobileView: TextView by lazy { findViewById(R.id.tv_mobile) }
    private val passwordRow: TextView by lazy { findViewById(R.id.tv_change_pwd) }
    private val passwordStatusView: TextView by lazy { findViewById(R.id.tv_change) }
    private val wxRow: TextView by lazy { findViewById(R.id.wx) }
    private val wxStatusView: TextView by lazy { findViewById(R.id.wx_bind) }
    private val logoutRow: TextView by lazy { findViewById(R.id.rl_exit) }
    private val cancelRow: TextView by lazy { findViewById(R.id.rl_delete) }

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun onInitPage() {
        super.onInitPage()
        // Status 3 arrives only after a logout or deletion and the detail reload that follows both
        // succeed, so RESULT_OK is set for the caller before this screen closes. Status 6 carries
        // the error message in extra. Any other value, including the 4 posted when the reload
        // fails, takes no action here.
        viewModel.statusLiveData.observe(this) {
            when (it.status) {
                3 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                6 -> {
                    showToast("${it.extra}")
                    hideMessageLayout()
                }

                else -> {}
            }
        }
    }


    override fun initView() {
        backButton.setOnClickListener { finish() }
        logoutRow.setOnClickListener(this)
        cancelRow.setOnClickListener(this)
        passwordRow.setOnClickListener(this)
        wxRow.setOnClickListener(this)
        mobileView.setOnClickListener(this)
        refreshUserInfo()
    }


    /**
     * Reads only GlobalData and never the network, so it shows whatever detail was last stored.
     * With a null userDetailData the nickname is cleared, the password row asks for a password to
     * be set, and both the wx and phone rows show the bind prompt.
     */
    private fun refreshUserInfo() {
        titleView.text = "个人信息"
        nicknameView.text = GlobalData.userDetailData?.nickname
        // hasPasswd must equal 1 exactly, so 0, null or any other value shows the not-set label.
        passwordStatusView.text =
            if (GlobalData.userDetailData?.hasPasswd == 1) {
                "已设置"
            } else {
                "点击设置密码"
            }
        wxStatusView.text = if (GlobalData.userDetailData?.thirds.isNullOrEmpty()) {
            "去绑定"
        } else {
            "已绑定"
        }
        // A bound number is shown as is. The same empty check decides in onClick whether tapping
        // this view opens PhoneBindActivity.
        mobileView.text =
            if (GlobalData.userDetailData?.mobile.isNullOrEmpty()) {
                "去绑定"
            } else {
                GlobalData.userDetailData?.mobile
            }
    }

    /**
     * Registering in a property initializer happens before the activity starts, which the result
     * API requires. The result code is ignored: every return from a launched screen, even a
     * cancel, re-reads GlobalData so the rows reflect any binding or password change.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            refreshUserInfo()
        }

    /**
     * Dispatches on the view id. The back button has its own lambda and never reaches this method.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_exit -> {
                showConfirmDialog(
                    getString(R.string.str_logout_first_check),
                    getString(R.string.str_logout_second_check),
                    getString(R.string.str_confirm),
                    getString(R.string.str_cancel),
                    object : BaseActivity.OnClickCallBack {
                        // Starts the logout request, then shows the default message layout while
                        // it runs. The status observer later either finishes the screen or hides
                        // that layout.
                        override fun onConfirm() {
                            viewModel.logout()
                            showDefaultMessage()
                        }

                        override fun onCancel() {
                        }
                    })
            }

            R.id.rl_delete -> {
                showConfirmDialog(
                    getString(R.string.str_delete_account_first_check),
                    getString(R.string.str_delete_account_second_check),
                    getString(R.string.str_confirm),
                    getString(R.string.str_cancel),
                    object : BaseActivity.OnClickCallBack {
                        // Follows the same flow as logout but uses the account-cancel request, and
                        // it ends in the same status codes.
                        override fun onConfirm() {
                            viewModel.cancelAccount()
                            showDefaultMessage()
                        }

                        override fun onCancel() {
                        }
                    })
            }

            R.id.tv_change_pwd -> {
                // A phone number comes first. With no mobile the user goes to PhoneBindActivity.
                // Otherwise hasPasswd == 1 opens PwdChangeActivity and any other value opens
                // PwdSetActivity; for example, a bound mobile with hasPasswd 0 opens
                // PwdSetActivity.
                if (GlobalData.userDetailData?.mobile.isNullOrEmpty()) {
                    activityLauncher.launch(Intent(this, PhoneBindActivity::class.java))
                } else {
                    if (GlobalData.userDetailData?.hasPasswd == 1) {
                        activityLauncher.launch(Intent(this, PwdChangeActivity::class.java))
                    } else {
                        activityLauncher.launch(Intent(this, PwdSetActivity::class.java))
                    }
                }
            }

            R.id.wx -> {
                activityLauncher.launch(Intent(this, BindWxActivity::class.java))
            }

            R.id.tv_mobile -> {
                // When a number is already bound, tapping it does nothing.
                if (GlobalData.userDetailData?.mobile.isNullOrEmpty()) {
                    activityLauncher.launch(Intent(this, PhoneBindActivity::class.java))
                }
            }
        }
    }
}
