/*
 * Product lookup request; code and channel both default to null, so either may be omitted.
 */
package com.garnoria.universalcamera.model.entity.param

data class ProductIDParams(
    val product_code: String? = null,
    val channel: Int? = null
)
