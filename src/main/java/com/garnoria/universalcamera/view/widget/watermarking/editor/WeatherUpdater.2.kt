package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData

/**
 * 天气编辑更新器
 */
class WeatherUpdater(
    private val editData: ClickInEditData,
    private val view: ProjectEdit2LayoutView
) : (MarkWeatherData) -> Unit {
    fun updateWeather(data: MarkWeatherData) {
        editData.weather = data
        view.mClickInEditData.postValue(editData)
    }

    override fun invoke(data: MarkWeatherData) {
        updateWeather(data)
    }
}
