/*
 * Receives results from the WeChat open SDK. initPage creates and registers the API object, passes
 * it the launching intent, and closes the activity at once if that intent holds nothing the SDK
 * handles. Later intents arrive through onNewIntent and go to the same object, which calls back
 * onReq or onResp. A successful SendAuth response has its code posted on RxBus, and the activity
 * finishes after any response. Both the avatar and the done button just navigate back.
 */
package com.garnoria.universalcamera.wxapi

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.lorlario.lamaiads.database.LamaiSettings
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logging.Logger
import rxbus.RxBus
import rxbus.RxBusData

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {
    private val rootLayout: ConstraintLayout by lazy {
        findViewById(R.id.rootLayout)
    }

    private val iconImage: ImageView by lazy {
        findViewById(R.id.avatarView)
    }
    private val marqueeText: AlwaysMarqueeTextView by lazy {
        findViewById(R.id.screenNameTextView)
    }
    private val titleText: TextView by lazy {
        findViewById(R.id.titleBar)
    }
    private val logoImage: ImageView by lazy {
        findViewById(R.id.logoView)
    }
    private val shareImage: ImageView by lazy {
        findViewById(R.id.avatarSmall)
    }
    private val messageText: TextView by lazy {
        findViewById(R.id.btInfo)
    }
    private val detailText: TextView by lazy {
        findViewById(R.id.btInstructions)
    }
    private val doneButton: AppCompatButton by lazy {
        findViewById(R.id.doneButton)
    }

    private val okResult = -1
    private val cancelResult = -2

    private var okErrCode = 0

    /**
     * Null until initPage runs, and onNewIntent dereferences it with !!, so it depends on initPage
     * having run first.
     */
    private var wxApi: IWXAPI? = null


    override fun initPage() {
        super.initPage()
        // 为应用程序注册 App 到微信：
        wxApi = WXAPIFactory.createWXAPI(this, LamaiSettings.wechatAppId, true)
        wxApi!!.registerApp(LamaiSettings.wechatAppId)
        // handleIntent returns false when the intent carries no SDK payload, which leaves nothing
        // to show.
        if (!wxApi!!.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun initView() {
        Logger.info("WXEntryActivity:initView:")
        iconImage.setOnClickListener {
            onBackPressed()
        }
        doneButton.setOnClickListener {
            onBackPressed()
        }

        doneButton.isSelected = true

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wx
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replacing the stored intent keeps getIntent in step with the one just delivered.
        this.intent = intent


        wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Logger.info("WXEntryActivity:onReq:onReq")
    }

    override fun onResp(resp: BaseResp?) {
        val response = resp as? SendAuth.Resp
        Logger.info("WXEntryActivity:onResp:Resp.code= ${response?.code}")
        // Only an auth response whose errCode equals okErrCode (0) posts its code. All other
        // responses are only logged, including those that are not SendAuth and so cast to null.
        if (response != null && response.type == ConstantsAPI.COMMAND_SENDAUTH && response.errCode == okErrCode) {
            RxBus.post(RxBusData(9, response.code))
        }
        finish()
    }
}
