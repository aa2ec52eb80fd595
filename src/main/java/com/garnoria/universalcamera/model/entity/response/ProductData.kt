/*
 * Gson parses JSON into a list of channel Ints and a list of Product entries; both classes
 * implement Serializable so instances can travel in an Intent or Bundle.
 */
package com.garnoria.universalcamera.model.entity.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProductData(
    @SerializedName("channels")
    var channels: List<Int>,
    @SerializedName("products")
    var products: List<Product>
) : Serializable {
    data class Product(
        @SerializedName("bottom_label")
        var bottomLabel: String,
        @SerializedName("code")
        var code: String,
        @SerializedName("discount_price")
        var discountPrice: Long,
        @SerializedName("name")
        var name: String,
        @SerializedName("original_price")
        var originalPrice: Long,
        @SerializedName("recommend")
        var recommend: Int,
        @SerializedName("top_label")
        var topLabel: String,
        var isSelected : Boolean = false
    ) : Serializable
}
