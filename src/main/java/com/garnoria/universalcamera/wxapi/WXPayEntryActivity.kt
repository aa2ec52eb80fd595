/*
 * Receives WeChat SDK results and shows a result screen, posting RxBusData(8, true) on exit when a
 * payment succeeded. onCreate and onNewIntent hand each Intent to the IWXAPI with this activity as
 * handler, so results arrive in onResp, which either sets paySucceeded or finishes. Leaving waits
 * for the WXViewModel user-detail load: a back press before the load reports stores a finish
 * request, and the userLoaded observer carries it out later.
 */
package com.garnoria.universalcamera.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView
import com.lorlario.lamaiads.LamaiAds
import com.lorlario.lamaiads.database.LamaiSettings
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logging.Logger
import rxbus.RxBus
import rxbus.RxBusData

class WXPayEntryActivity : BaseVMActivity<WXViewModel>(), IWXAPIEventHandler {
    /**
     * Set only by onResp on a successful result. Each exit path reads it to decide whether to post
     * RxBusData(8, true) before finishing.
     */
    private var paySucceeded = false
    @JvmField
    val cancelErrCode: Int = -1
    @JvmField
    val deniedErrCode: Int = -2
    @JvmField
    var okErrCode: Int = 0
    @JvmField
    var wxApi: IWXAPI? = null
    private val rootLayout: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.wx_pay_entry_view)
    }
    private val imageView: ImageView by lazy { findViewById<ImageView>(R.id.bg_image) }
    private val marqueeText:AlwaysMarqueeTextView by lazy {  findViewById<AlwaysMarqueeTextView>(R.id.tv_message_detail) }
    private val titleText:TextView by lazy { findViewById<TextView>(R.id.tv_message_title) }
    private val iconView: ImageView by lazy { findViewById<ImageView>(R.id.ic_check) }
    private val closeIcon: ImageView by lazy { findViewById<ImageView>(R.id.ic_close) }
    private val subtitleText: TextView by lazy { findViewById<TextView>(R.id.tv_message_title_2) }
    private val messageText: TextView by lazy { findViewById<TextView>(R.id.tv_message_title_3) }
    private val actionButton:AppCompatButton by lazy {  findViewById<AppCompatButton>(R.id.wx_pay_entry_button_1) }

    /**
     * Adds an enabled callback, so back presses go through this handler instead of the default
     * finish.
     */
    fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // User detail not loaded yet: remember to finish once it arrives
                if (viewModel.userLoaded.value == null) {
                    // Only null defers. A false value from a failed load counts as loaded, so back
                    // then finishes at once. The flag is read by the userLoaded observer, which
                    // finishes once the load reports.
                    viewModel.setFinishRequested(true)
                    showDefaultMessage()
                } else {
                    if (paySucceeded){
                        RxBus.post(RxBusData(8,true))
                    }
                    finish()
                }
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK is registered and handed the launch Intent before the user-detail load starts.
        // handleIntent calls back onReq or onResp on this activity.
        wxApi = WXAPIFactory.createWXAPI(this, LamaiSettings.wechatAppId, true);
        wxApi!!.registerApp(LamaiSettings.wechatAppId)
        wxApi!!.handleIntent(getIntent(), this@WXPayEntryActivity)
        viewModel.loadUserDetail()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.userLoaded.observe(
            this@WXPayEntryActivity,
        ) {
            // This runs for both true and false, so a failed load still lets a pending back press
            // finish. Without a pending request, the screen stays open.
            if (viewModel.isFinishRequested()){
                if (paySucceeded){
                    RxBus.post(RxBusData(8,true))
                }
                finish()
            }
        }
    }

    override fun initView() {
        Logger.info("WXPayEntryActivity:initView")
        imageView.setOnClickListener{
            if (paySucceeded){
                RxBus.post(RxBusData(8,true))
            }
            // Goes through the back dispatcher, so the callback from registerBackCallback decides
            // whether to finish now or wait for the user load.
            onBackPressed()
        }

        actionButton.setOnClickListener{
            if (paySucceeded){
                RxBus.post(RxBusData(8,true))
            }
            onBackPressed()
        }
        actionButton.isSelected = true
        registerBackCallback()
    }

    override fun getLayoutId(): Int {
        return R.layout.wx_pay_entry
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent) // 关键：必须更新 Intent 对象
        wxApi!!.handleIntent(intent, this@WXPayEntryActivity)
    }

    override fun onReq(baseReq: BaseReq?) {
        Logger.info("WXPayEntryActivity:onReq:onReq")
    }

    override fun onResp(baseResp: BaseResp?) {
        Logger.info("WXPayEntryActivity:onPayFinish:errCode= ${baseResp?.errCode}")
        // Only type 5 responses are inspected. Any other type, including a null response, finishes
        // at once.
        if(baseResp?.type == 5){
            if (baseResp.errCode == okErrCode) {
                val ads: LamaiAds? = WKApplication.ads
                if (ads != null){
                    ads.analysisApp(true)
                }
                paySucceeded = true
            } else if (baseResp.errCode == cancelErrCode) {
                finish()
            } else if (baseResp.errCode == deniedErrCode) {
                finish()
            }
        }else{
            finish()
        }

    }
}
