package com.lorlario.lamaiads.database

// Default value for the wechatAppId setting
internal object WechatAppIdDefault : () -> String {
    override fun invoke() = ""
}
