/*
 * Renders a watermark with time, a date followed by the weekday, and address, plus a container of
 * checked custom entries drawn at a fixed text size. Like the clock-in layout, it inflates into
 * this view, finds children lazily, and lets setData rewrite every field and rebuild the custom
 * list on each call. It has no clock-in user field.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Common1LayoutView(private val context: Context) : BaseClockInLayoutView(context) {

    private var layoutView: View = LayoutInflater.from(context).inflate(R.layout.layout_view_common_1, this, true)
    private val mGroupBaseInfo: ConstraintLayout by lazy { layoutView.findViewById(R.id.group_base_info) }
    private val mGroupCustomWatermark1: LinearLayout by lazy { findViewById(R.id.group_custom_watermark_1) }
    private val mValueTime: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_time) }
    private val mValueDate: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_date) }
    private val mValueAddress: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_address) }

    private fun setTextOrHide(view: TextView, text: String, isShow: Boolean) {
        if (isShow) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun setAddress(data: MarkAddressData) {
        // An empty addressName falls back to body; isChecked alone decides whether the line shows.
        setTextOrHide(mValueAddress, if (data.addressName.isEmpty()) data.body else data.addressName, data.isChecked)
    }

    private fun setDate(data: MarkDateData) {
        // The year, month and day are joined with Chinese date markers, then a space and the
        // stored weekday value, with no padding added here.
        setTextOrHide(mValueDate, data.year.toString() + "年" + data.month + "月" + data.day + "日" + " " + data.weekday, data.isChecked)
    }

    private fun setTime(data: MarkDateData) {
        // This reuses the date's isChecked flag, so the time is never shown without the date.
        setTextOrHide(mValueTime, "${data.hour}:${data.minute}", data.isChecked)
    }

    override fun setData(data: ClickInEditData) {
        setDate(data.date)
        setTime(data.date)
        setAddress(data.address)
        // Removing old entries first means each call shows only the current list.
        mGroupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.size > 0) {
            mGroupCustomWatermark1.visibility = View.VISIBLE
            data.customMarkListData.forEachIndexed { _, item ->
                val view = CustomWaterMarkLayoutView(context)
                view.setData(item)
                // Every custom entry here gets size 16F before it is attached; the clock-in layout
                // sets no size on its entries.
                view.setTextSize(16F)
                if (item.isChecked) {
                    mGroupCustomWatermark1.addView(view)
                }
            }
        } else {
            mGroupCustomWatermark1.visibility = View.GONE
        }
    }

    /**
     * Only taps on the base info group reach the listener, which this wraps from a Kotlin lambda.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener { listener() }
    }

}
