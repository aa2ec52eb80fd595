/*
 * Holds a weather reply decoded by Gson, where each @SerializedName maps a JSON key, often
 * snake_case, onto a camelCase property. The nested classes follow the nesting of the reply's
 * objects and arrays. BDWeatherData puts message and status beside result, and result groups
 * alert, hourly, daily, index, location and current data. Gson fills properties by reflection, so
 * a key missing from the JSON leaves its property null even though its Kotlin type is non-null.
 */
package com.garnoria.universalcamera.model.entity.response

import com.google.gson.annotations.SerializedName

/**
 * Top-level envelope: status is read as an Int and message as a String, and neither is given any
 * meaning here.
 */
data class BDWeatherData(
    @SerializedName("message")
    var message: String,
    @SerializedName("result")
    var result: Result,
    @SerializedName("status")
    var status: Int
) {
    /**
     * Each List property keeps the JSON array's order. An empty array gives an empty list, but an
     * absent key gives null rather than an empty list.
     */
    data class Result(
        @SerializedName("alerts")
        var alerts: List<Alert>,
        @SerializedName("forecast_hours")
        var forecastHours: List<ForecastHour>,
        @SerializedName("forecasts")
        var forecasts: List<Forecast>,
        @SerializedName("indexes")
        var indexes: List<Indexe>,
        @SerializedName("location")
        var location: Location,
        @SerializedName("now")
        var now: Now
    ) {
        data class Alert(
            @SerializedName("desc")
            var desc: String,
            @SerializedName("level")
            var level: String,
            @SerializedName("title")
            var title: String,
            @SerializedName("type")
            var type: String
        )

        /**
         * One element of forecasts. aqi, high and low are Int, so a fractional JSON number such as
         * 12.5 in any of them makes Gson fail the whole parse. date and week stay as the raw JSON
         * strings.
         */
        data class Forecast(
            @SerializedName("aqi")
            var aqi: Int,
            @SerializedName("date")
            var date: String,
            @SerializedName("high")
            var high: Int,
            @SerializedName("low")
            var low: Int,
            @SerializedName("text_day")
            var textDay: String,
            @SerializedName("text_night")
            var textNight: String,
            @SerializedName("wc_day")
            var wcDay: String,
            @SerializedName("wc_night")
            var wcNight: String,
            @SerializedName("wd_day")
            var wdDay: String,
            @SerializedName("wd_night")
            var wdNight: String,
            @SerializedName("week")
            var week: String
        )

        /**
         * One element of forecastHours. dataTime is kept as the raw JSON string and is not parsed
         * into a time, so any ordering or time arithmetic must parse it first.
         */
        data class ForecastHour(
            @SerializedName("clouds")
            var clouds: Int,
            @SerializedName("data_time")
            var dataTime: String,
            @SerializedName("prec_1h")
            var prec1h: Int,
            @SerializedName("rh")
            var rh: Int,
            @SerializedName("temp_fc")
            var tempFc: Int,
            @SerializedName("text")
            var text: String,
            @SerializedName("wind_class")
            var windClass: String,
            @SerializedName("wind_dir")
            var windDir: String
        )

        data class Indexe(
            @SerializedName("brief")
            var brief: String,
            @SerializedName("detail")
            var detail: String,
            @SerializedName("name")
            var name: String
        )

        /**
         * id is a String, and Gson's String adapter reads a JSON number as text, so a numeric id
         * such as 101 still decodes, as "101".
         */
        data class Location(
            @SerializedName("city")
            var city: String,
            @SerializedName("country")
            var country: String,
            @SerializedName("id")
            var id: String,
            @SerializedName("name")
            var name: String,
            @SerializedName("province")
            var province: String
        )

        /**
         * co is the only Double in this class, so it alone accepts a fractional value. Every other
         * number here is an Int, and a value such as 0.5 in any of them fails the parse.
         */
        data class Now(
            @SerializedName("aqi")
            var aqi: Int,
            @SerializedName("clouds")
            var clouds: Int,
            @SerializedName("co")
            var co: Double,
            @SerializedName("feels_like")
            var feelsLike: Int,
            @SerializedName("no2")
            var no2: Int,
            @SerializedName("o3")
            var o3: Int,
            @SerializedName("pm10")
            var pm10: Int,
            @SerializedName("pm25")
            var pm25: Int,
            @SerializedName("prec_1h")
            var prec1h: Int,
            @SerializedName("rh")
            var rh: Int,
            @SerializedName("so2")
            var so2: Int,
            @SerializedName("temp")
            var temp: Int,
            @SerializedName("text")
            var text: String,
            @SerializedName("uptime")
            var uptime: String,
            @SerializedName("vis")
            var vis: Int,
            @SerializedName("wind_class")
            var windClass: String,
            @SerializedName("wind_dir")
            var windDir: String
        )
    }
}
