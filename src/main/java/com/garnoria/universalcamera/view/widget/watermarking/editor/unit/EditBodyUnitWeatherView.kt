/*
 * Shows the weather entry of a watermark with a toggle and a body text, and fills that body from
 * fetched weather. The first time bind receives a checked entry, it asks WeatherSyncer for the
 * city stored in WKApplication.clickInEditData. When the fetch completes, the code takes the
 * weather from that shared data, rebuilds the body through refreshWeatherBody, redraws, notifies
 * the callback and saves the shared data through GlobalData. Tapping the body opens a
 * PickWeatherDialog, and its result replaces weatherData while keeping the old toggle and edit
 * flag.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.PickWeatherDialog
import com.lorlario.lamaiads.database.LamaiSettings
import app.image.WeatherSyncer

class EditBodyUnitWeatherView(private val activity: BaseActivity) : ConstraintLayout(activity) {

    /**
     * Set on the first fetch so that later bind calls on the same view do not fetch again.
     */
    private var weatherRequested = false

    private val rootView = LayoutInflater.from(context).inflate(R.layout.view_mark_body, this, true)
    private val switchCompat by lazy { rootView.findViewById<SwitchCompat>(R.id.switchCompat) }
    private val valueName by lazy { rootView.findViewById<TextView>(R.id.value_name) }
    private val valueData by lazy { rootView.findViewById<TextView>(R.id.value_data) }
    private var callback: (MarkWeatherData) -> Unit = { }

    fun bind(data: MarkWeatherData, callBack: (MarkWeatherData) -> Unit) {
        this.callback = callBack
        this.weatherData = data
        updateViews()
        if (data.isChecked && !weatherRequested) {
            weatherRequested = true
            loadWeather(WKApplication.clickInEditData.address.cityCode)
        }
    }

    private fun updateViews() {
        valueName.text = weatherData?.labelTitle ?: ""
        switchCompat.isChecked = weatherData?.isChecked ?: false


        if (weatherData?.body?.isEmpty() == true) {
            valueData.hint = "点击可编辑"
            valueData.text = ""
            return
        }
        valueData.text = weatherData?.body
    }

    fun loadWeather(cityCode: String) {
        WeatherSyncer.syncCityWeather(cityCode) {
            // weatherData now points to the shared weather object, so the body written next also
            // lands in WKApplication.clickInEditData before that data is saved.
            weatherData = WKApplication.clickInEditData.weather
            refreshWeatherBody()
            updateViews()
            callback(weatherData!!)
            GlobalData.saveClockInEditData(WKApplication.clickInEditData)
        }
    }

    init {
        switchCompat.setOnClickListener {
            weatherData?.isChecked = switchCompat.isChecked
            callback(weatherData!!)
        }
        valueData.setOnClickListener {
            showWeatherPicker()
        }

    }

    private fun showWeatherPicker() {
        // Without a city code there is nothing to look up, so the user is asked to locate first
        // and no dialog opens.
        if (WKApplication.clickInEditData.address.cityCode.isEmpty()) {
            activity.showToast("请先定位当前地址")
            return

        }
        if (weatherData?.weather?.isEmpty() == true) {
            return
        }
        val montheName = PickWeatherDialog()
        montheName.show(activity)
        montheName.updateData(weatherData!!)
        montheName.setOnClickCallBack(object : PickWeatherDialog.OnClickCallBack {
            override fun onSave(weather: MarkWeatherData) {
                // Inside apply, weatherData still refers to the old entry because the assignment
                // happens only after apply returns, so the old toggle and edit flag carry over.
                weatherData = weather.copy().apply {
                    labelTitle = "天气"
                    isChecked = weatherData?.isChecked ?: false
                    canEdit = weatherData?.canEdit ?: false
                }
                callback(weatherData!!)
                updateViews()
            }
        })
    }

    fun refreshWeatherBody() {
        val newData = WKApplication.clickInEditData.weather
        // The stored position picks how much detail goes into the body. 0 gives weather and
        // temperature, 1 adds wind, 2 adds humidity, 3 adds feels-like temperature instead, and 4
        // has all of them. For example, position 1 with weather "X", temperature 25, direction "Y"
        // and speed "Z" gives "X25°C YZ". Any other value leaves the body empty, so updateViews
        // shows the hint.
        weatherData?.body = when (LamaiSettings.currentWeatherPosition) {
            0 -> {
                "${newData.weather}${newData.temperature}°C"
            }
            1 -> {
                "${newData.weather}${newData.temperature}°C ${newData.windDirection}${newData.windSpeed}"
            }
            2 -> {
                "${newData.weather}${newData.temperature}°C ${newData.windDirection}${newData.windSpeed} 湿度${newData.humidity}%"
            }
            3 -> {
                "${newData.weather}${newData.temperature}°C ${newData.windDirection}${newData.windSpeed} 体感${newData.sensibleTemp}°C"
            }
            4 -> {
                "${newData.weather}${newData.temperature}°C ${newData.windDirection}${newData.windSpeed} 体感${newData.sensibleTemp}°C 湿度${newData.humidity}%"
            }
            else -> {
                ""
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    var weatherData: MarkWeatherData? = null
}
