/*
 * Fills a clock-in watermark template from one ClickInEditData. setData passes each part of the
 * data to its own setter, and each setter shows or hides its view by that part's isChecked flag.
 * Views are looked up lazily from the layout inflated at construction. Custom marks are rebuilt as
 * CustomWaterMarkLayoutView children on every call.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class ClockIn2LayoutView(context: Context) : BaseClockInLayoutView(context) {

    /**
     * Kept so setData can build the custom mark child views.
     */
    private val context5: Context = context

    private val layoutView: View =
        LayoutInflater.from(context).inflate(R.layout.template_clock_in2, this, true)

    /**
     * Only clicks on this group reach the listener given to setOnClickListener.
     */
    private val groupBaseInfo: ConstraintLayout by lazy { layoutView.findViewById(R.id.groupBaseInfo) }

    //logo
    private val ivCompanyLogo: ImageView by lazy { layoutView.findViewById(R.id.ivCompanyLogo) }

    //time
    private val valueTime: MultiShadowTextView by lazy { layoutView.findViewById(R.id.valueTime) }

    //date
    private val valueDate: MultiShadowTextView by lazy { layoutView.findViewById(R.id.valueDate) }

    //Address
    private val valueWeekWeather: MultiShadowTextView by lazy { layoutView.findViewById(R.id.valueWeekWeather) }
    private val valueAddress: MultiShadowTextView by lazy { layoutView.findViewById(R.id.valueAddress) }

    //custom
    private val groupCustomInfo: LinearLayout by lazy { layoutView.findViewById(R.id.groupCustomInfo) }
    private val valueLatlng: TextView by lazy { layoutView.findViewById(R.id.valueLatlng) }
    private val valueAltitude by lazy { layoutView.findViewById<TextView>(R.id.valueAltitude) }
    private val groupCustomWatermark1: LinearLayout by lazy { findViewById(R.id.groupCustomWatermark1) }
    private val valueRemark: TextView by lazy { layoutView.findViewById(R.id.valueRemark) }

    /**
     * Text is written only when checked, so a hidden view keeps its earlier text. GONE makes it
     * take no space.
     */
    private fun setTextOrHide(view: TextView, text: String, isChecked: Boolean) {
        if (isChecked)
            view.text = text
        view.visibility = if (isChecked) View.VISIBLE else View.GONE
    }


    /**
     * An empty addressName falls back to body; for example, addressName "" and body "Main St" give
     * "· Main St".
     */
    private fun setAddress(data: MarkAddressData) {
        setTextOrHide(
            valueAddress,
            "· ${if (data.addressName.isEmpty()) data.body else data.addressName}",
            data.isChecked
        )
    }

    private fun setAltitude(data: MarkTitleBodyData) {
        setTextOrHide(valueAltitude, "${data.labelTitle}:${data.body}", data.isChecked)
    }

    /**
     * A non-empty custom list alone makes the group visible, even when every custom item is
     * unchecked and adds no child.
     */
    private fun setCustomInfoVisible(data: ClickInEditData) {
        groupCustomInfo.visibility = if (
            data.latitude.isChecked
            || data.altitude.isChecked
            || data.customMarkListData.size != 0
            || data.remark.isChecked
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The fields are joined as they are, with no padding; year 5, month 3 and day 7 print as
     * "5-3-7".
     */
    private fun setDate(data: MarkDateData) {
        setTextOrHide(valueDate, "${data.year}-${data.month}-${data.day}", data.isChecked)
    }

    private fun setLatlng(data: MarkLatlogData) {
        setTextOrHide(
            valueLatlng, "${data.labelTitle}:${data.longitude}°E ${data.latitude}°N", data.isChecked
        )
    }

    private fun setLogo(data: MarkTitleBodyData) {
        if (data.isChecked) {
            Glide.with(this).load(data.body).into(ivCompanyLogo)
            ivCompanyLogo.visibility = View.VISIBLE
        } else {
            ivCompanyLogo.visibility = View.GONE
        }
    }

    private fun setRemark(data: MarkTitleBodyData) {
        setTextOrHide(valueRemark, "${data.labelTitle}:${data.body}", data.isChecked)
    }

    private fun setTime(data: MarkDateData) {
        setTextOrHide(valueTime, "${data.hour}:${data.minute}", data.isChecked)

    }

    /**
     * Always shown, because it passes true and reads neither object's isChecked.
     */
    fun setWeekWeather(data: MarkDateData, data1: MarkWeatherData) {
        setTextOrHide(valueWeekWeather, "${data.weekday} ${data1.weather} ${data1.temperature}°C", true)
    }

    override fun setData(data: ClickInEditData) {
        setLogo(data.logo)
        // This changes the caller's date object before it is displayed.
        data.date.canEdit = false
        setDate(data.date)
        setTime(data.date)
        setWeekWeather(data.date,data.weather)
        setAddress(data.address)
        setLatlng(data.latitude)
        setAltitude(data.altitude)
        setRemark(data.remark)

        setCustomInfoVisible(data)

        // Clearing first keeps repeated setData calls from piling up children.
        groupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.size > 0) {
            groupCustomWatermark1.visibility = VISIBLE
            // Every item gets a view and its data, but only checked ones are added, so the group
            // can be visible yet empty.
            data.customMarkListData.forEachIndexed { _, it ->
                val customWaterMarkLayoutView = CustomWaterMarkLayoutView(context5)
                customWaterMarkLayoutView.setData(it)
                if (it.isChecked) {
                    groupCustomWatermark1.addView(customWaterMarkLayoutView)
                }
            }
        } else {
            groupCustomWatermark1.visibility = GONE
        }
    }

    /**
     * An overload taking a Kotlin lambda, not View's own listener, so clicks elsewhere in this
     * view do not call it.
     */
    fun setOnClickListener(listener: () -> Unit) {
        groupBaseInfo.setOnClickListener { listener() }
    }

}
