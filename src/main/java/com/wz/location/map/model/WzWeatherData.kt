/*
 * Gson model for a weather reply: Gson fills each property from the JSON key in its
 * @SerializedName, and the lives array becomes a list of Live entries.
 */
package com.wz.location.map.model

import com.google.gson.annotations.SerializedName

/**
 * Every field, count included, is a String, so callers parse numbers themselves.
 */
data class WzWeatherData(
    @SerializedName("count")
    var count: String,
    @SerializedName("info")
    var info: String,
    @SerializedName("infocode")
    var infocode: String,
    @SerializedName("lives")
    var lives: List<Live>,
    @SerializedName("status")
    var status: String
) {
    /**
     * Temperature, humidity and wind values stay as raw JSON strings, with no unit conversion.
     */
    data class Live(
        @SerializedName("adcode")
        var adcode: String,
        @SerializedName("city")
        var city: String,
        @SerializedName("humidity")
        var humidity: String,
        @SerializedName("province")
        var province: String,
        @SerializedName("reporttime")
        var reporttime: String,
        @SerializedName("temperature")
        var temperature: String,
        @SerializedName("weather")
        var weather: String,
        @SerializedName("winddirection")
        var winddirection: String,
        @SerializedName("windpower")
        var windpower: String
    )
}
