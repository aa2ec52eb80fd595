/*
 * Builds a clock-in watermark card from ClickInEditData. setData writes the date, time, weekday,
 * address, weather and photographer into text rows, and each row is shown or hidden by its own
 * data's isChecked flag. It then rebuilds the custom watermark rows. Every child view is found
 * lazily in layoutView, so a lookup runs only on first use, after construction has inflated the
 * layout. setOnClickListener passes taps on the base info group to a plain lambda.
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

class Clean3LayoutView(context: Context) : BaseClockInLayoutView(context) {
    private val ownerContext = context
    private val groupBaseInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.groupBaseInfo) }
    private val valueTime by lazy { layoutView.findViewById<TextView>(R.id.valueTime) }
    private val valueWeek by lazy { layoutView.findViewById<TextView>(R.id.valueWeek) }
    private val valueDate by lazy { layoutView.findViewById<TextView>(R.id.valueDate) }
    private val valueWhether by lazy { layoutView.findViewById<TextView>(R.id.valueWhether) }
    private val valuePhotographer by lazy { layoutView.findViewById<TextView>(R.id.valuePhotographer) }
    private val valueAddress by lazy { layoutView.findViewById<TextView>(R.id.valueAddress) }
    private val groupCustomWatermark1 by lazy { layoutView.findViewById<LinearLayout>(R.id.groupCustomWatermark1) }
    /**
     * With attachToRoot set to true, inflate adds the layout under this view and returns this
     * view, so the lazy lookups search this view's own children.
     */
    private val layoutView =
        LayoutInflater.from(context).inflate(R.layout.layout_clock_in_url_2, this, true)

    override fun setData(data: ClickInEditData) {
        setDate(data.date)
        // Date, time and weekday all read data.date, so one isChecked flag shows or hides all
        // three rows together.
        setTime(data.date)
        setWeek(data.date)
        setAddress(data.address)
        setWeather(data.weather)
        setPhotographer(data.photographer)

        // Clearing first keeps repeated setData calls from stacking copies of earlier custom rows.
        groupCustomWatermark1.removeAllViews()
        // Visibility depends only on the list being non-empty, so a list whose items are all
        // unchecked leaves a visible but empty group.
        if (data.customMarkListData.isNotEmpty()) {
            groupCustomWatermark1.visibility = View.VISIBLE
            data.customMarkListData.forEach {
                // A view is built and bound for every item, but only checked items are attached.
                val customWaterMarkLayoutView = CustomWaterMarkLayoutView(ownerContext)
                customWaterMarkLayoutView.setData(it)
                if (it.isChecked) groupCustomWatermark1.addView(customWaterMarkLayoutView)
            }
        } else {
            groupCustomWatermark1.visibility = View.GONE
        }

    }

    fun setOnClickListener(listener: (() -> Unit)) {
        groupBaseInfo.setOnClickListener {
            listener()
        }
    }

    /**
     * When hidden, the old text is kept; it only changes on the next call that shows the row.
     */
    private fun bindText(viewTextView: TextView, text: String, isShow: Boolean) {
        if (isShow) {
            viewTextView.text = text
            viewTextView.visibility = View.VISIBLE
        } else {
            viewTextView.visibility = View.GONE
        }

    }

    /**
     * An empty addressName falls back to body, so a label "A" with addressName "" and body "B"
     * renders "A：B".
     */
    private fun setAddress(data: MarkAddressData) {
        this.bindText(
            viewTextView = valueAddress,
            text = "${data.labelTitle}：${data.addressName.ifEmpty {
                data.body
            }}",
            isShow = data.isChecked
        )
    }

    /**
     * Values are put in as they are, so any zero padding must already be in the fields.
     */
    private fun setDate(data: MarkDateData) {
        this.bindText(
            viewTextView = valueDate,
            text = "${data.year}年${data.month}月${data.day}日",
            isShow = data.isChecked
        )
    }

    private fun setPhotographer(data: MarkTitleBodyData) {
        this.bindText(
            viewTextView = valuePhotographer,
            text = "${data.labelTitle}：${data.body}",
            isShow = data.isChecked
        )
    }

    /**
     * Hour 9 and minute 5 render as "9:5" unless the fields already carry padding.
     */
    private fun setTime(data: MarkDateData) {
        this.bindText(
            viewTextView = valueTime,
            text = "${data.hour}:${data.minute}",
            isShow = data.isChecked
        )
    }

    private fun setWeather(data: MarkWeatherData) {
        this.bindText(
            viewTextView = valueWhether,
            text = "${data.labelTitle}：${data.body}",
            isShow = data.isChecked
        )

    }

    private fun setWeek(data: MarkDateData) {
        this.bindText(
            viewTextView = valueWeek,
            text = data.weekday,
            isShow = data.isChecked
        )
    }


}
