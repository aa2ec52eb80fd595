package com.garnoria.universalcamera.model.entity.response

import com.google.gson.annotations.SerializedName

data class WeChatPayData(
    @SerializedName("order_no")
    var orderNo: String,
    @SerializedName("params")
    var params: Params,
    @SerializedName("amount")
    val amount: Int? = 0
) {
    data class Params(
        @SerializedName("appid")
        var appid: String,
        @SerializedName("partnerid")
        var partnerid: String,
        @SerializedName("prepayid")
        var prepayid: String,
        @SerializedName("package")
        var packageX: String,
        @SerializedName("noncestr")
        var noncestr: String,
        @SerializedName("timestamp")
        var timestamp: String,
        @SerializedName("sign")
        var sign: String
    )
}
