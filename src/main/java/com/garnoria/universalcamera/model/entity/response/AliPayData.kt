/*
 * Alipay payment response holding the order number, a params string and an amount; the constructor
 * defaults amount to 0, though it stays nullable.
 */
package com.garnoria.universalcamera.model.entity.response

import com.google.gson.annotations.SerializedName

data class AliPayData(
    @SerializedName("order_no")
    var orderNo: String,
    @SerializedName("params")
    var params: String,
    @SerializedName("amount")
    val amount :Int? = 0
)
