/*
 * Shows whether the signed-in account has a linked WeChat account and lets the user link or unlink
 * it with one button. Tapping the button sends a WeChat login request, and the authorization code
 * comes back as bus event 9. That event goes to bindThirdAccount or unbindWechat2 in
 * LoginViewModel, depending on whether GlobalData.userDetailData already lists a third-party
 * entry. The view model reloads user details into GlobalData and then posts a status: on 3 the
 * page redraws from GlobalData, and on 4 it shows the error text.
 */
package com.garnoria.universalcamera.view.page.login

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.common.WeChatLogin
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView
import rxbus.RxBusData

class BindWxActivity : BaseVMActivity<LoginViewModel>() {
    private val rootLayout by lazy {findViewById<ConstraintLayout>(R.id.root)}
    private val guideline by lazy {findViewById<Guideline>(R.id.guide_line)}
    private val backImage by lazy {findViewById<ImageView>(R.id.iv_back_icon)}
    private val titleText by lazy {findViewById<AlwaysMarqueeTextView>(R.id.tv_title)}
    private val nicknameText by lazy {findViewById<TextView>(R.id.tv_nickname)}
    private val bindButton by lazy {findViewById<TextView>(R.id.tv_apply)}

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_wx
    }

    /**
     * Only code 9 is handled here, and its data is cast straight to String, so a payload of any
     * other type throws ClassCastException.
     */
    override fun onBusEvent(values: RxBusData) {
        super.onBusEvent(values)
        when (values.code) {
            // event 9 carries the WeChat authorization code
            9 -> {
                val code = values.data as String
                val detailData = GlobalData.userDetailData
                // A null user detail, a null thirds list and an empty list all count as not linked
                // and lead to binding; any first entry leads to unbinding with the same code.
                if (detailData?.thirds?.firstOrNull() == null) {
                    viewModel.bindThirdAccount(code)
                } else {
                    viewModel.unbindWechat2(code)
                }
                // The message shown here stays up until observeData receives status 3 or 4 and
                // calls hideMessageLayout.
                showDefaultMessage()
            }
        }
    }

    override fun initPage() {
        super.initPage()
        refreshBindingState()
    }

    override fun observeData() {
        super.observeData()
        // Statuses other than 3 and 4, such as the 2 posted on captcha or SMS failure, are ignored
        // on this page.
        viewModel.statusLiveData.observe(this) {
            when (it.status) {

                // success
                3 -> {
                    // fetchUserDetail stores the new detail in GlobalData before posting 3, so
                    // this redraw sees the updated binding.
                    refreshBindingState()
                    hideMessageLayout()
                }

                // error
                4 -> {
                    showToast(it.extra.toString())
                    hideMessageLayout()
                }
            }
        }
    }

    override fun initView() {
        titleText.text = "绑定微信"
        backImage.setOnClickListener{
            finish()
        }
        bindButton.setOnClickListener {
            // The same request serves both linking and unlinking; which one happens is decided
            // later in onBusEvent.
            WeChatLogin.sendLoginRequest(this)
        }
    }

    /**
     * Reads only GlobalData, never a view model result; runs at initPage and after each status 3.
     */
    fun refreshBindingState() {
        val detailData = GlobalData.userDetailData
        val thirdData = detailData?.thirds?.firstOrNull()
        if (thirdData == null) {
            bindButton.text = "去绑定"
            bindButton.isSelected = false
            nicknameText.text = "微信"
        } else {
            // When linked, isSelected is set to true, and the nickname comes from the first
            // third-party entry.
            bindButton.text = "去解绑"
            bindButton.isSelected = true
            nicknameText.text = thirdData.nickname
        }
    }
}
