/*
 * Renders the second clock-in watermark from layout_watermark_clock_in_2. setData splits the date
 * record into separate time, weekday and date views, and fills address, work content and
 * photographer as "label：value" strings. Each field is shown only while its isChecked flag is
 * true, so the three date-derived views appear or disappear together under date.isChecked. Views
 * are found lazily after the initializer inflates the layout into this view. Checked custom marks
 * become CustomWaterMarkLayoutView rows in their own group.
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
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Clean2LayoutView(private val context3: Context) : BaseClockInLayoutView(context3) {
    private var layoutView = LayoutInflater.from(context3).inflate(R.layout.layout_watermark_clock_in_2, this, true)
    private val groupBaseInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.group_base_info) }
    private val valueProjectName by lazy { layoutView.findViewById<TextView>(R.id.value_project_name) }
    private val valueTime by lazy { layoutView.findViewById<TextView>(R.id.value_time) }
    private val valueWeek by lazy { layoutView.findViewById<TextView>(R.id.value_week) }
    private val valueDate by lazy { layoutView.findViewById<TextView>(R.id.value_date) }
    private val valuePhotographer by lazy { layoutView.findViewById<TextView>(R.id.value_photographer) }
    private val valueWorkContent by lazy { layoutView.findViewById<TextView>(R.id.value_work_content) }
    private val valueAddress by lazy { layoutView.findViewById<TextView>(R.id.value_address) }
    private val groupCustomWatermark1 by lazy { layoutView.findViewById<LinearLayout>(R.id.group_custom_watermark_1) }

    private fun setTextOrHide(view: TextView, text: String, show: Boolean) {
        if (show) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    override fun setData(data: ClickInEditData) {
        setDate(data.date)
        setTime(data.date)
        setWeek(data.date)
        setAddress(data.address)
        setWorkContent(data.workContent)
        setPhotographer(data.photographer)
        // Removing the old rows first means setData can run again without duplicating custom
        // marks.
        groupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.size > 0) {
            groupCustomWatermark1.visibility = View.VISIBLE
            // If the list is non-empty but has no checked entries, the group stays visible but
            // empty. Unchecked entries still get a view built, which is then dropped.
            data.customMarkListData.forEachIndexed { _, it ->
                val layoutView2 = CustomWaterMarkLayoutView(context3)
                layoutView2.setData(it)
                if (it.isChecked) {
                    groupCustomWatermark1.addView(layoutView2)
                }
            }
        } else {
            groupCustomWatermark1.visibility = View.GONE
        }
    }

    fun setOnClickListener(listener: () -> Unit) {
        groupBaseInfo.setOnClickListener {
            listener()
        }
    }

    private fun setDate(data: MarkDateData) {
        // Year, month and day are each followed by their CJK unit character, with no separators or
        // zero padding added here.
        setTextOrHide(valueDate, data.year + "年" + data.month + "月" + data.day + "日", data.isChecked)
    }

    private fun setTime(data: MarkDateData) {
        // Shows the hour and minute joined by a colon, exactly as stored.
        setTextOrHide(valueTime, data.hour + ":" + data.minute, data.isChecked)
    }

    private fun setWeek(data: MarkDateData) {
        setTextOrHide(valueWeek, data.weekday, data.isChecked)
    }

    private fun setAddress(data: MarkAddressData) {
        // Falls back to body only when addressName is empty. For example, label "Site" with
        // addressName "Dock" gives "Site：Dock" whatever body holds.
        setTextOrHide(valueAddress, data.labelTitle + "：" + data.addressName.ifEmpty { data.body }, data.isChecked)
    }

    private fun setWorkContent(data: MarkTitleBodyData) {
        setTextOrHide(valueWorkContent, data.labelTitle + "：" + data.body, data.isChecked)
    }

    private fun setPhotographer(data: MarkTitleBodyData) {
        // A hidden photographer view keeps its previous text, because setTextOrHide changes only
        // visibility when isChecked is false.
        setTextOrHide(valuePhotographer, data.labelTitle + "：" + data.body, data.isChecked)
    }
}
