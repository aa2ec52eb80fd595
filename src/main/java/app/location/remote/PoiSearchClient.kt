/*
 * Queries a place service either around a coordinate or by keyword within a city, and turns each
 * JSON result into an AddressData. Both public methods take the same path. Each builds a GET
 * request from ApiUrls and runs it synchronously with 10-second timeouts, then decodes the body
 * with Gson through a TypeToken. It then flattens each result's address context into province,
 * city, district and township. Last, it measures the distance from the reference point with
 * calculateDistance. A non-2xx reply or any exception while parsing or mapping reaches the
 * callback as an empty list.
 */
package app.location.remote

import com.google.gson.Gson
import com.wz.location.map.model.AddressData
import com.wz.location.map.model.WzAoiNearbyData
import java.util.concurrent.TimeUnit
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import okhttp3.OkHttpClient
import okhttp3.Request

object PoiSearchClient {

    // 计算两点之间的距离（米）
    private fun calculateDistance(
        startLatitude: Double?, startLongitude: Double?,
        endLatitude: Double, endLongitude: Double
    ): Double {
        // Both start coordinates must be present; otherwise 0.0 is returned instead of a distance.
        if (startLatitude == null || startLongitude == null) {
            return 0.0
        } else {
            val R = 6371000.0 // 地球半径（米）
            val dLat = Math.toRadians(endLatitude - startLatitude)
            val dLon = Math.toRadians(endLongitude - startLongitude)
            // Haversine formula: a is the squared half-chord between the points and c is the
            // central angle in radians. For example, moving 0.001° north gives dLat ≈ 1.745e-5 rad
            // and c ≈ 1.745e-5, so R·c ≈ 111.2 m.
            val a = sin(dLat / 2) * sin(dLat / 2) +
                    cos(Math.toRadians(startLatitude)) * cos(Math.toRadians(endLatitude)) *
                    sin(dLon / 2) * sin(dLon / 2)
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            return R * c // 返回距离（米）
        }
    }

    /**
     * Looks up places around (latitude, longitude) and reports each one with its distance from
     * that same point.
     */
    fun searchNearby(
        latitude: Double,
        longitude: Double,
        callBack: (addressList: ArrayList<AddressData>) -> Unit
    ) {
        val url = ApiUrls.getPoiNearbySearchUrl(latitude, longitude)
        val request: Request = Request.Builder()
            .url(url)
            .get()
            .build()
        val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        // The call blocks the current thread up to the timeouts, and exceptions from execute() go
        // to the caller, not to the callback.
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            // Reading string() consumes the body, which closes the response on this branch; the
            // else branch closes it explicitly.
            val str = response.body?.string()
            str?.let {
                try {
                    val gson = Gson()
                    // The TypeToken keeps the element type; decoding with a plain ArrayList class
                    // would give Gson's untyped maps instead of WzAoiNearbyData.
                    val addressList = gson.fromJson<ArrayList<WzAoiNearbyData>>(
                        str,
                        NearbyAddressListTypeToken().type
                    )
                    val list = ArrayList<AddressData>()
                    // address.context holds typed region entries. find takes the first entry of
                    // each type, and a type that is absent becomes an empty string without
                    // failing.
                    addressList.forEach {
                        val province =
                            it.address.context.find { contextXXX -> contextXXX.type == "province" }?.name
                                ?: ""
                        val city =
                            it.address.context.find { contextXXX -> contextXXX.type == "city" }?.name
                                ?: ""
                        val block =
                            it.address.context.find { contextXXX -> contextXXX.type == "district" }?.name
                                ?: ""
                        val pca =
                            it.address.context.find { contextXXX -> contextXXX.type == "township" }?.name
                                ?: ""
                        // The city code comes from the same "city" entry as the city name, not
                        // from the method's inputs.
                        val cityCode =
                            it.address.context.find { contextXXX -> contextXXX.type == "city" }?.code
                                ?: ""
                        // geoPoint is read as "longitude,latitude", so for "116.39,39.91" index 1
                        // gives latitude 39.91 and index 0 gives longitude 116.39. A value without
                        // a comma or with a non-number throws, and the catch then returns an empty
                        // list for the whole response.
                        val latitude_ = it.geoPoint.split(",")[1].toDouble()
                        val longitude_ = it.geoPoint.split(",")[0].toDouble()
                        // The search centre (the parameters) is the start point and this result
                        // (the underscored values) is the end point.
                        val distance =
                            calculateDistance(
                                latitude,
                                longitude,
                                latitude_,
                                longitude_
                            )
                        // distance.toInt() truncates, so 111.9 m is stored as 111. isCollect and
                        // isSelected always start false.
                        list.add(
                            AddressData(
                                province = province,
                                city = city,
                                district = block,
                                township = pca,
                                cityCode = cityCode,
                                addressName = it.name,
                                address = it.address.name,
                                distance = distance.toInt(),
                                isCollect = false,
                                isSelected = false,
                                latitude = latitude_,
                                longitude = longitude_
                            )
                        )
                    }
                    // The list keeps the order the server returned; no sorting by distance is
                    // done.
                    callBack.invoke(list)
                } catch (e: Exception) {
                    // A failure in any single item discards every result, not only that item.
                    callBack.invoke(arrayListOf())
                }
            }
        } else {
            response.close()
            callBack.invoke(arrayListOf())
        }
    }


    /**
     * Keyword search within a city. The reference point is nullable and only feeds the distance,
     * not the query.
     */
    fun searchPoi(
        keyWord: String,
        cityCode: String,
        latitude: Double?,
        longitude: Double?,
        callBack: (addressList: ArrayList<AddressData>) -> Unit
    ) {
        val url = ApiUrls.getPoiSearchUrl(keyWord, cityCode)
        val request: Request = Request.Builder()
            .url(url)
            .get()
            .build()
        val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        // Same blocking call and timeouts as in searchNearby. The mapping below matches it apart
        // from the TypeToken used.
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            val str = response.body?.string()
            str?.let {
                try {
                    val gson = Gson()
                    // PoiAddressListTypeToken supplies the same element type as the nearby search,
                    // so both responses map to AddressData the same way.
                    val addressList = gson.fromJson<ArrayList<WzAoiNearbyData>>(
                        str,
                        PoiAddressListTypeToken().type
                    )
                    val list = ArrayList<AddressData>()
                    addressList.forEach {
                        val province =
                            it.address.context.find { contextXXX -> contextXXX.type == "province" }?.name
                                ?: ""
                        val city =
                            it.address.context.find { contextXXX -> contextXXX.type == "city" }?.name
                                ?: ""
                        val block =
                            it.address.context.find { contextXXX -> contextXXX.type == "district" }?.name
                                ?: ""
                        val pca =
                            it.address.context.find { contextXXX -> contextXXX.type == "township" }?.name
                                ?: ""
                        val cityCode =
                            it.address.context.find { contextXXX -> contextXXX.type == "city" }?.code
                                ?: ""
                        // Same "longitude,latitude" split as in searchNearby; a malformed point
                        // empties the whole result.
                        val latitude_ = it.geoPoint.split(",")[1].toDouble()
                        val longitude_ = it.geoPoint.split(",")[0].toDouble()
                        // If latitude or longitude is null, calculateDistance returns 0.0, so
                        // every result then reports distance 0.
                        val distance =
                            calculateDistance(
                                latitude,
                                longitude,
                                latitude_,
                                longitude_
                            )
                        list.add(
                            AddressData(
                                province = province,
                                city = city,
                                district = block,
                                township = pca,
                                cityCode = cityCode,
                                addressName = it.name,
                                address = it.address.name,
                                distance = distance.toInt(),
                                isCollect = false,
                                isSelected = false,
                                latitude = latitude_,
                                longitude = longitude_
                            )
                        )
                    }
                    callBack.invoke(list)
                } catch (e: Exception) {
                    // As in searchNearby, any exception gives an empty list for the whole search.
                    callBack.invoke(arrayListOf())
                }
            }
        } else {
            response.close()
            callBack.invoke(arrayListOf())
        }
    }
}
