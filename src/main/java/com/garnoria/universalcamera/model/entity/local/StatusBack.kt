/*
 * Carries a status code with an optional payload and a toast flag, and the companion lists the
 * codes: 0 to 14 plus one token-expiry code.
 */
package com.garnoria.universalcamera.model.entity.local

/**
 * needToast is a nullable Boolean defaulting to true, so readers must also handle null, and extra
 * is untyped, so readers must cast it.
 */
data class StatusBack(var status: Int, var extra: Any? = null, var needToast: Boolean? = true) {
    /**
     * The codes are plain Int constants, not an enum, so status can hold any Int.
     */
    companion object {
        //通用错误
        const val COMMON_ERROR = 0
        //注册成功
        const val SUCCESS_REGISTER = 1
        //获取验证码失败
        const val GET_CODE_ERROR=2
        //登录成功
        const val LOGIN_SUCCESS=3
        //登录失败
        const val LOGIN_ERROR=4
        //取消用户成功
        const val CANCEL_USER_SUCCESS=5
        //取消用户失败
        const val CANCEL_USER_ERROR=6
        //支付宝支付失败
        const val ALIPAY_ERROR=7
        //微信支付失败
        const val WECHAT_ERROR=8

        //获取商品失败
        const val GET_PRODUCT_ERROR=9
        //获取分享失败
        const val GET_SHARE_ERROR=10
        //支付成功
        const val PAY_SUCCESS=11

        //微信拉起已经买过
        const val WECHAT_HAS_BUY=12

        //微信支付没有购买
        const val WECHAT_NOT_BUY=13
        //获取尺寸成功
        const val GET_SIZE_SUCCESS=14



        //token过期
        const val EXPIRED_LOGIN = 200011
    }
}
