/*
 * Fills the third clock-in watermark layout, which adds weather, feels-like temperature and
 * humidity to the date and address. The constructor inflates view_clockin_layout_3 into this view.
 * setData writes the weather first, then the date, the address and the two labelled weather
 * readings, and finally rebuilds the custom watermark rows. Every text except the weather views is
 * shown or hidden by its own isChecked flag through setTextOrHide. Child views are looked up
 * lazily on first access, after init has inflated the layout.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Common3LayoutView(val context12: Context) : BaseClockInLayoutView(context12) {

    /**
     * layoutView is this view itself, because inflate returns the root when attachToRoot is true,
     * so these lookups search the inflated children.
     */
    private val mGroupBaseInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.baseInfoGroup) }

    private val mValueTemperature by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.temperatureValue) }
    private val mValueWeather by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.weatherValue) }
    private val mValueWeatherFull by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.weatherFullValue) }
    private val mValueDateFull by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.dateFullValue) }
    private val mValueAddress by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.addressValue) }
    private val mValueSensibleTemperature by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.sensibleTemperatureValue) }
    private val mValueHumidity by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.humidityValue) }

    private lateinit var layoutView: View

    init {
        // This runs after the declarations above. The lazy lookups are safe because none reads
        // layoutView before setData or setOnClickListener is called.
        layoutView = LayoutInflater.from(context12).inflate(R.layout.view_clockin_layout_3, this, true)
    }

    /**
     * This searches from this view directly; it reaches the same inflated children as layoutView.
     */
    private val mGroupCustomWatermark1 by lazy { findViewById<LinearLayout>(R.id.customWatermarkGroup) }


    /**
     * The three weather views are written unconditionally and never hidden here, so temperature 25
     * gives 25°C. Wind direction and speed are joined with no separator, so N and 3 give N3.
     */
    private fun setWeather(weather: MarkWeatherData) {
        val temperatureString = "${weather.temperature}°C"
        mValueTemperature.text = temperatureString
        mValueWeather.text = weather.weather
        mValueWeatherFull.text = "${weather.windDirection}${weather.windSpeed}"
    }

    /**
     * Date and time share one view in the order year/month/day, weekday, hour:minute, so the whole
     * line hides when date.isChecked is off.
     */
    private fun setDate(date: MarkDateData) {
        setTextOrHide(
            mValueDateFull,
            "${date.year}/${date.month}/${date.day} ${date.weekday} ${date.hour}:${date.minute}",
            date.isChecked
        )
    }

    /**
     * The label title and a full-width colon come first. The value after them is addressName, or
     * body when the name is empty.
     */
    private fun setAddress(address: MarkAddressData) {
        setTextOrHide(
            mValueAddress,
            "${address.labelTitle}："+ address.addressName.ifEmpty { address.body },
            address.isChecked
        )
    }

    /**
     * A non-empty label.body replaces the weather reading. Only when the body is empty does
     * sensibleTemp appear with a degree sign, so an empty body and sensibleTemp 20 give the title,
     * a colon, then 20°C. Visibility follows label.isChecked, not the weather data.
     */
    fun setSensibleTemperature(label: MarkTitleBodyData, weather: MarkWeatherData) {
        setTextOrHide(
            mValueSensibleTemperature,
            "${label.labelTitle}："+ label.body.ifEmpty { "${weather.sensibleTemp}\u00B0C" },
            label.isChecked
        )
    }

    /**
     * This follows the same rule as setSensibleTemperature: an empty body falls back to
     * weather.humidity with a percent sign, so 60 gives 60%.
     */
    fun setHumidity(label: MarkTitleBodyData, weather: MarkWeatherData) {
        setTextOrHide(
            mValueHumidity,
            "${label.labelTitle}："+ label.body.ifEmpty { "${weather.humidity}%" },
            label.isChecked
        )
    }

    /**
     * Text is written only when showing. Hidden views keep their last text, and GONE removes them
     * from the layout's spacing.
     */
    fun setTextOrHide(textView: MultiShadowTextView, text: String, show: Boolean) {
        if (show) {
            textView.text = text
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    override fun setData(data: ClickInEditData) {
        setWeather(data.weather)
        setDate(data.date)
        setAddress(data.address)
        // Both labelled readings also take the weather data, which they use only as the fallback
        // when their label body is empty.
        setSensibleTemperature(data.sensibleTemp,data.weather)
        setHumidity(data.humidity,data.weather)
        // The group is cleared so that repeated setData calls rebuild the rows rather than append
        // to them.
        mGroupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.isNotEmpty()) {
            mGroupCustomWatermark1.visibility = View.VISIBLE
            // Each entry is built into a view and filled, but only checked entries are attached.
            // If none are checked, the group stays visible and empty.
            data.customMarkListData.forEachIndexed { _, it ->
                val customWaterMarkLayoutView = CustomWaterMarkLayoutView(context12)
                customWaterMarkLayoutView.setData(it)
                if (it.isChecked) {
                    mGroupCustomWatermark1.addView(customWaterMarkLayoutView)
                }
            }
        } else {
            mGroupCustomWatermark1.visibility = View.GONE
        }
    }

    /**
     * This attaches the lambda to the base info group only, so taps on the custom watermark rows
     * do not invoke it.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener { listener.invoke() }
    }
}
