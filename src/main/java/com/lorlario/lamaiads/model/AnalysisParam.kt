/*
 * Holds one event's parameters: event_code defaults to ACTIVE, amount to 0, and the id and order
 * fields to empty strings, though those also accept null.
 */
package com.lorlario.lamaiads.model

data class AnalysisParam(
    var event_code: String = "ACTIVE",//事件code
    var app_key: String = "",
    val android_id: String? = "",
    val imei: String? = "",
    val oaid: String? = "",
    val order_no: String? = "",//订单号
    val amount: Int = 0     //金额 默认为0
)
