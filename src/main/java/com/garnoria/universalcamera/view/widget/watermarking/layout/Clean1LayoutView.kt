/*
 * Renders one clock-in watermark by inflating layout_watermark_clock_in_1 into itself. setData
 * then copies each field of a ClickInEditData into its own TextView as "label：value", and hides
 * every field whose isChecked is false. The child views are looked up lazily, so each lookup runs
 * on first use, after the initializer has inflated the layout. Checked custom marks are added as
 * CustomWaterMarkLayoutView rows in a separate group. A caller-supplied lambda fires when the
 * base-info group is tapped.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Clean1LayoutView(private val context2: Context) : BaseClockInLayoutView(context2) {
    /**
     * With attachToRoot set to true, the inflated tree is added to this view and the call returns
     * this view, so the findViewById calls below search this view's own children.
     */
    private var layoutView = LayoutInflater.from(context2).inflate(R.layout.layout_watermark_clock_in_1, this, true)
    private val groupBaseInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.group_base_info) }
    private val valueDate by lazy { layoutView.findViewById<TextView>(R.id.value_date) }
    private val valueWeather by lazy { layoutView.findViewById<TextView>(R.id.value_weather) }
    private val valueAddress by lazy { layoutView.findViewById<TextView>(R.id.value_address) }
    private val valueApartment by lazy { layoutView.findViewById<TextView>(R.id.value_apartment) }
    private val valueWorkContent by lazy { layoutView.findViewById<TextView>(R.id.value_work_content) }
    private val valueUnit by lazy { layoutView.findViewById<TextView>(R.id.value_unit) }
    private val valueCleaner by lazy { layoutView.findViewById<TextView>(R.id.value_cleaner) }
    private val groupCustomWatermark1 by lazy { layoutView.findViewById<LinearLayout>(R.id.group_custom_watermark_1) }

    /**
     * When show is false, only the visibility changes, so the view keeps whatever text it held
     * before. GONE also removes the view's space from the layout.
     */
    fun setTextOrHide(view: TextView, text: String, show: Boolean) {
        if (show) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    override fun setData(data: ClickInEditData) {
        setDate(data.date)
        setAddress(data.address)
        setWeather(data.weather)
        setApartment(data.buildUnit)
        setWorkContent(data.workContent)
        setUnit(data.organizationName)
        setCleaner(data.cleaner)
        // Clearing the group first stops repeated setData calls from stacking rows left over from
        // earlier data.
        groupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.size > 0) {
            groupCustomWatermark1.visibility = View.VISIBLE
            // A view is built and filled for every entry, but only checked entries are attached.
            // If no entry is checked, the group stays visible with no children.
            data.customMarkListData.forEachIndexed { _, it ->
                val layoutView2 = CustomWaterMarkLayoutView(context2)
                layoutView2.setData(it)
                if (it.isChecked) {
                    groupCustomWatermark1.addView(layoutView2)
                }
            }
        } else {
            groupCustomWatermark1.visibility = View.GONE
        }
    }

    /**
     * This overload takes a plain Kotlin lambda and attaches it only to the base-info group, not
     * to this whole view.
     */
    fun setOnClickListener(listener: () -> Unit) {
        groupBaseInfo.setOnClickListener {
            listener()
        }
    }

    private fun setDate(data: MarkDateData) {
        // The result has the shape "hour:minute year-month-day weekday", with each piece joined
        // exactly as stored and no padding added here.
        setTextOrHide(valueDate, data.hour + ":" + data.minute + " " + data.year + "-" + data.month + "-" + data.day + " " + data.weekday, data.isChecked)
    }

    private fun setAddress(data: MarkAddressData) {
        // The address name takes priority, and an empty addressName falls back to body. For
        // example, label "Site", addressName "" and body "Gate 3" give "Site：Gate 3".
        setTextOrHide(valueAddress, data.labelTitle + "：" + data.addressName.ifEmpty { data.body }, data.isChecked)
    }

    private fun setWeather(data: MarkWeatherData) {
        setTextOrHide(valueWeather, data.labelTitle + "：" + data.body, data.isChecked)
    }

    private fun setApartment(data: MarkTitleBodyData) {
        setTextOrHide(valueApartment, data.labelTitle + "：" + data.body, data.isChecked)
    }

    private fun setWorkContent(data: MarkTitleBodyData) {
        setTextOrHide(valueWorkContent, data.labelTitle + "：" + data.body, data.isChecked)
    }

    private fun setUnit(data: MarkTitleBodyData) {
        setTextOrHide(valueUnit, data.labelTitle + "：" + data.body, data.isChecked)
    }

    private fun setCleaner(data: MarkTitleBodyData) {
        setTextOrHide(valueCleaner, data.labelTitle + "：" + data.body, data.isChecked)
    }

}
