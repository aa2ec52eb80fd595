/*
 * Callback that writes a weather value into the shared edit data and posts that edited object to
 * the view; invoke only delegates here.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData

class WeatherUpdater(
    private val clickInEditData: ClickInEditData,
    private val view: ClockInEdit2LayoutView
) : (MarkWeatherData) -> Unit {

    fun updateWeather(weather: MarkWeatherData) {
        // The field is set before posting, so the posted object already carries the new weather.
        clickInEditData.weather = weather
        view.mClickInEditData.postValue(clickInEditData)
    }

    override fun invoke(weather: MarkWeatherData) {
        updateWeather(weather)
    }
}
