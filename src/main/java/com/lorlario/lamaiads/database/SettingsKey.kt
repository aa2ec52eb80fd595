/*
 * Gathers the string keys for stored settings as constants, so every reader and writer uses one
 * spelling; each value matches its constant's name except one.
 */
package com.lorlario.lamaiads.database

object SettingsKey {
    const val wechatAppId = "wechatAppId"
    const val definitionValue = "definitionValue"
    const val currentWeatherPosition = "currentWeatherPosition"
    const val isAnalysis = "isAnalysis"
    const val amount = "amount"
    const val orderNo = "orderNo"
    const val dalyFree = "dalyFree"
    const val huaweiFreeTry = "huaweiFreeTry"
    const val dailyFreeInit = "dailyFreeInit"
    const val dailyFreeUsed = "dailyFreeUsed"
    const val userAgent= "userAgent"
    const val ANDROID_ID = "ANDROID_ID"
    /**
     * The value is lowercase, unlike the constant's name.
     */
    const val OAID = "oaid"
    const val IMEI = "IMEI"
}
