/*
 * Gson model of one nearby-place result, with each field filled from the JSON key in its
 * SerializedName; Address holds a name and a list of Context entries, each carrying a code, name
 * and type.
 */
package com.wz.location.map.model

import com.google.gson.annotations.SerializedName

data class WzAoiNearbyData(
    @SerializedName("address")
    var address: Address,
    @SerializedName("categories")
    var categories: Any?,
    @SerializedName("code")
    var code: String,
    @SerializedName("distance")
    var distance: Int,
    @SerializedName("geoPoint")
    var geoPoint: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("relevance")
    var relevance: Int,
    @SerializedName("type")
    var type: String,
) {
    data class Address(
        @SerializedName("context")
        var context: ArrayList<Context>,
        @SerializedName("name")
        var name: String,
    ) {
        data class Context(
            @SerializedName("code")
            var code: String,
            @SerializedName("name")
            var name: String,
            @SerializedName("type")
            var type: String,
        )
    }
}
