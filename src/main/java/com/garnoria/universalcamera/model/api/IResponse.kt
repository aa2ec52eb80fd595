/*
 * Contract for a server reply: a success flag, session-failure flags and the payload.
 */
package com.garnoria.universalcamera.model.api

interface IResponse<T> {

    val isSuccess: Boolean

    //被动离线的处理
    val isOtherDeviceLogin: Boolean

    val unSupportArea: Boolean

    //登录过期
    val isExpiredLogin: Boolean

    //用户踢线
    val isUserLogOut: Boolean

    val resultData: T?
}
