/*
 * Carries the ArrayList<WzAoiNearbyData> type so Gson can decode keyword-search results.
 */
package app.location.remote

import com.google.gson.reflect.TypeToken
import com.wz.location.map.model.WzAoiNearbyData

class PoiAddressListTypeToken():TypeToken<ArrayList<WzAoiNearbyData>>()
