/*
 * Carries ad data for Gson, whose @SerializedName tags fix the snake_case JSON keys, so renaming a
 * Kotlin property keeps the wire format. Every field is a required non-null String, ecpm included,
 * with no defaults.
 */
package com.lorlario.lamaiads.model

import com.google.gson.annotations.SerializedName

data class CollectAdData(

    @SerializedName("android_id")
    var androidId: String,

    @SerializedName("app_key")
    var appKey: String,

    @SerializedName("ecpm")
    var ecpm: String,

    @SerializedName("imei")
    var imei: String,

    @SerializedName("model")
    var model: String,

    @SerializedName("oaid")
    var oaid: String,

    @SerializedName("rit_type")
    var ritType: String,

    @SerializedName("sdk_name")
    var sdkName: String
)
