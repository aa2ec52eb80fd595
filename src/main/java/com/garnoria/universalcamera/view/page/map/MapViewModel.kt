/*
 * Holds the map page's state: it locates the device once, loads a province and city list from an
 * asset, and runs nearby or keyword place searches whose results go out through LiveData. Search
 * callbacks store their list in addressList and then call setMode with the remembered mode, so the
 * observer sees them only while mode 0 is active. The other modes show the global history or
 * collected lists instead. initLocation has to run first, because startLocation does nothing while
 * locationClient is null.
 */
package com.garnoria.universalcamera.view.page.map

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.common.CoroutineLauncher
import app.common.readAssetText
import app.location.remote.PoiSearchClient
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.base.mvvm.AbsViewModel
import com.garnoria.universalcamera.model.entity.local.AddressProvinceCityData
import com.garnoria.universalcamera.model.entity.local.AddressProvinceCityDataItem
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallano.location.WzException
import com.tallano.location.WzLocation
import com.tallano.location.WzLocationClient
import com.tallano.location.WzLocationClientOption
import com.tallano.location.WzLocationListener
import com.wz.location.map.model.AddressData
import logging.Logger

class MapViewModel : AbsViewModel() {
    val addressListLiveData = MutableLiveData<List<AddressData>>()
    val locationLiveData = MutableLiveData<WzLocation>()
    val cityLiveData = MutableLiveData<AddressProvinceCityData>()
    /**
     * Last search result. It is replaced by each search, even when another mode is on screen.
     */
    private var addressList = ArrayList<AddressData>()
    /**
     * Remembered so search callbacks can republish through setMode without changing the page's
     * current mode.
     */
    private var mode = 0
    var selectedAddress: AddressData? = null
    var cities: ArrayList<AddressProvinceCityDataItem>? = null
    private var locationClient: WzLocationClient? = null

    fun initLocation(activity: BaseActivity) {
        WzLocationClientOption().apply {
            isOnceLocate = true
            isNeedPosition = true
            locationClient = WzLocationClient(activity, this)
        }
        // The city list is loaded up front so a keyword search can use the located city.
        loadCities(activity) {}
        startLocation()
    }

    /**
     * A null location is dropped, so locationLiveData keeps its previous fix. Errors are only
     * logged.
     */
    fun startLocation() {
        locationClient?.startLocation(object : WzLocationListener {
            override fun onLocationReceived(location: WzLocation?) {
                if (location != null) {
                    locationLiveData.value = location
                }
            }

            override fun onLocationError(exception: WzException?) {
                Logger.info("onLocationError:${exception?.errorMessage}")
            }
        })
    }

    fun loadCities(context: Context, callback: () -> Unit) {
        // Once cached, the callback runs straight away on the caller's thread. On a first load it
        // runs later, on the main thread.
        if (cities != null) {
            callback.invoke()
            return
        }
        CoroutineLauncher.launchOnIo {
            val json = readAssetText(context, "city.json")
            // The !! throws inside the IO coroutine if the asset text comes back null, and in that
            // case the callback never runs.
            cities = Gson().fromJson(json!!, object : TypeToken<ArrayList<AddressProvinceCityDataItem?>?>() {}.type)
            CoroutineLauncher.launchOnMain {
                callback.invoke()
            }
        }
    }

    fun searchNearby(latitude: Double, longitude: Double) {
        CoroutineLauncher.launchOnIo {
            PoiSearchClient.searchNearby(latitude, longitude) { list ->
                CoroutineLauncher.launchOnMain {
                    // The entry at the current location is marked and remembered as the selection
                    val data = (locationLiveData.value as WzLocation?)
                    // Matching is by exact address string. If nothing matches, selectedAddress
                    // keeps its earlier value.
                    val item = list.firstOrNull { it.address == data?.address }
                    if (item != null) {
                        item.isSelected = true
                        selectedAddress = item
                    }
                    addressList = list
                    setMode(mode)
                }
            }
        }
    }

    fun searchPoi(keyWord: String) {
        val wzLocation = locationLiveData.value
        // A city picked by the user wins over the located one. cityOf gives null until the city
        // list has loaded.
        val data = cityLiveData.value ?: cityOf(wzLocation)
        CoroutineLauncher.launchOnIo {
            // Without a chosen or located city no search is made.
            if (data != null) {
                // The !! throws if the resolved city carries no id.
                PoiSearchClient.searchPoi(keyWord, cityCode = data.cityId!!, longitude = wzLocation?.longitude, latitude = wzLocation?.latitude) { list ->
                    CoroutineLauncher.launchOnMain {
                        val wz = (locationLiveData.value as WzLocation?)
                        val item = list.firstOrNull { it.address == wz?.address }
                        // Unlike searchNearby, this marks the item but leaves selectedAddress
                        // unchanged.
                        item?.isSelected = true
                        addressList = list
                        setMode(mode)
                    }
                }
            }
        }
    }

    /**
     * The located city as the picker would give it, matched by name in the city list.
     */
    private fun cityOf(location: WzLocation?): AddressProvinceCityData? {
        // Names are matched by prefix. For example, a location province of "Hebei Province"
        // matches a list label "Hebei", and the city is then looked up only among that province's
        // children.
        val province = cities?.firstOrNull { location?.province?.startsWith(it.label) == true } ?: return null
        val city = province.children.firstOrNull { location?.city?.startsWith(it.label) == true } ?: return null
        return AddressProvinceCityData(province.label, city.label, city.value)
    }

    // 0: search results, 1: history, 2: collected addresses
    fun setMode(mode: Int) {
        // Any value other than 0, 1 or 2 is stored, but the published list is left as it was.
        this.mode = mode
        when (mode) {
            0 -> {
                addressListLiveData.value = addressList
            }
            1 -> {
                addressListLiveData.value = GlobalData.historyAddress
            }
            2 -> {
                addressListLiveData.value = GlobalData.collectAddress
            }
        }
    }
}
