/*
 * Gson maps a JSON response onto these classes: a list of Order records plus an Int total, with
 * each property bound to its snake_case key through @SerializedName.
 */
package com.garnoria.universalcamera.model.entity.response

import com.google.gson.annotations.SerializedName

data class OrderData(
    @SerializedName("orders")
    var orders: List<Order>,
    @SerializedName("total")
    var total: Int
) {
    data class Order(
        @SerializedName("actual_amount")
        var actualAmount: Int,
        @SerializedName("channel")
        var channel: Int,
        @SerializedName("created_at")
        var createdAt: String,
        @SerializedName("order_no")
        var orderNo: String,
        @SerializedName("pay_time")
        var payTime: Any?,
        @SerializedName("product_id")
        var productId: Int,
        @SerializedName("product_name")
        var productName: String,
        @SerializedName("refund_time")
        var refundTime: Any?,
        @SerializedName("state")
        var state: Int,
        @SerializedName("total_amount")
        var totalAmount: Int
    )
}
