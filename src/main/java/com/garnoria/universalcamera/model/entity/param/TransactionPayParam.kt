/*
 * Payment request that pairs an order number with an integer payment channel.
 */
package com.garnoria.universalcamera.model.entity.param

data class TransactionPayParam(
    val order_no: String,
    val channel: Int
)
