/*
 * Handles the result of the one-shot location request made by BaseWMActivity. An error is only
 * logged. A fix has its latitude, longitude, speed and altitude logged, stored through
 * GlobalData.updateLocationData and announced by an RxBus post with code 1.
 */
package com.garnoria.universalcamera.view.page.camera

import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.tallano.location.WzException
import com.tallano.location.WzLocation
import com.tallano.location.WzLocationListener
import logging.Logger
import rxbus.RxBus
import rxbus.RxBusData

class BaseWMActivityLocationListener:WzLocationListener {
    override fun onLocationError(wzException: WzException?) {
        Logger.info("onLocationError:${wzException?.errorMessage}")

    }

    override fun onLocationReceived(location: WzLocation?) {
        val speed: Float? = location?.speed//速度

        val wgLat: Double?=location?.latitude
        val wgLon: Double?=location?.longitude
        val altitude = location?.altitude//海拔
        Logger.info("海拔：${altitude}，经度：${wgLon}，纬度：${wgLat}，speed：${speed}")
        // With a null location all four values are null, yet GlobalData is still updated and the
        // post is still sent.
        GlobalData.updateLocationData(wgLat,wgLon,speed,altitude)
        RxBus.instance.post(RxBusData(1, true))
    }
}
