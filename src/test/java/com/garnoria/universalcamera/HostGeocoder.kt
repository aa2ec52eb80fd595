package com.garnoria.universalcamera

import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.util.Locale

/**
 * The device's geocoder, which the host lacks (stand-in): answers a location with the nearest place of the place
 * server stand-in's list (stubs/server/places.json): its province, city, address and name.
 * Registered for every test in robolectric.properties.
 */
@Implements(Geocoder::class)
class HostGeocoder {
    companion object {
        private val places: List<JsonObject> by lazy {
            JsonParser.parseString(File("stubs/server/places.json").readText()).asJsonArray.map { it.asJsonObject }
        }

        @JvmStatic @Implementation fun isPresent(): Boolean = true

        private fun metres(lat: Double, lon: Double, place: JsonObject): Float {
            val (plon, plat) = place["geoPoint"].asString.split(",").map { it.toDouble() }
            return FloatArray(1).also { Location.distanceBetween(lat, lon, plat, plon, it) }[0]
        }
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        val place = places.minBy { metres(latitude, longitude, it) }
        return listOf(Address(Locale.getDefault()).apply {
            adminArea = place["province"].asJsonArray[0].asString
            locality = place["city"].asJsonArray[0].asString
            setAddressLine(0, place["address"].asString)
            featureName = place["name"].asString
        }).take(maxResults)
    }
}
