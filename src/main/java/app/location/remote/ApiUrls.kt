package app.location.remote

import java.net.URLEncoder

/**
 * Addresses of the place-search and weather service. [baseUrl] is a setting: runs and tests point it at the
 * service on this machine (system property `location.api.url`).
 */
object ApiUrls {
    @JvmStatic
    var baseUrl: String = System.getProperty("location.api.url") ?: "https://location.example"

    fun getPoiNearbySearchUrl(latitude: Double, longitude: Double): String =
        "$baseUrl/poi/nearby?lat=$latitude&lon=$longitude"

    fun getPoiSearchUrl(keyWord: String, cityCode: String): String =
        "$baseUrl/poi/search?keyword=${URLEncoder.encode(keyWord, "UTF-8")}&city=${URLEncoder.encode(cityCode, "UTF-8")}"

    fun getCityWeatherUrl(cityCode: String): String =
        "$baseUrl/weather?city=${URLEncoder.encode(cityCode, "UTF-8")}"
}
