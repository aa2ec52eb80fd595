/*
 * Starts a WeChat login by registering the configured app id and sending an auth request with
 * user-info scope. When sendReq returns false, the activity must be a BaseActivity for the install
 * prompt toast.
 */
package app.common

import android.app.Activity
import com.garnoria.universalcamera.base.BaseActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.lorlario.lamaiads.database.LamaiSettings
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatLogin {
    fun sendLoginRequest(activity: Activity) {
        val api = WXAPIFactory.createWXAPI(activity, LamaiSettings.wechatAppId, true)
        api.registerApp(LamaiSettings.wechatAppId)

        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "supermaster"
        }
        if (!api.sendReq(req)) (activity as BaseActivity).showToast("请先安装微信客户端")
    }
}
