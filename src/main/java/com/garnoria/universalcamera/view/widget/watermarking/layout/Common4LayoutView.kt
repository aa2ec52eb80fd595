/*
 * Renders a watermark overlay with a step count, a full date-time and an address, followed by
 * user-defined watermark entries. Child views are inflated in init and resolved lazily on first
 * use. setData then fills or hides each one by its own checked flag and rebuilds the custom entry
 * group. Taps on the base-info group go to a caller lambda.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.annotation.SuppressLint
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
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

@SuppressLint("ViewConstructor")
class Common4LayoutView(private val mContext: Context) : BaseClockInLayoutView(mContext) {
    /**
     * Set in init. Because inflate with attachToRoot true returns this view, lookups through
     * layoutView and plain findViewById search the same tree.
     */
    private lateinit var layoutView: View
    private val groupBaseInfo: LinearLayout by lazy { layoutView.findViewById(R.id.group_baseInfo) }

    private val valueSteps: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_steps) }
    private val valueDateFull: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_date_full) }
    private val valueAddress: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_address) }
    private val groupCustomWatermark1: LinearLayout by lazy { findViewById(R.id.group_customWatermark_1) }

    init {
        layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_watermark_common_4, this, true)
    }

    // Shows the text when checked, otherwise hides the view
    private fun setTextOrHide(view: TextView, text: String, isShow: Boolean) {
        if (isShow) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            // Text is left as is while hidden and is overwritten on the next call that shows it.
            view.visibility = View.GONE
        }
    }

    private fun setSteps(data: MarkTitleBodyData) {
        setTextOrHide(valueSteps, data.body, data.isChecked)
    }

    private fun setDate(data: MarkDateData) {
        // Values are interpolated with no padding added here, so year 2024, month 3, day 5, hour
        // 9, minute 7 and second 2 give 2024-3-5 9:7:2.
        setTextOrHide(valueDateFull, "${data.year}-${data.month}-${data.day} ${data.hour}:${data.minute}:${data.second}", data.isChecked)
    }

    private fun setAddress(data: MarkAddressData) {
        // An empty addressName falls back to the body text.
        setTextOrHide(valueAddress, if(data.addressName.isEmpty()) data.body else data.addressName, data.isChecked)

    }

    override fun setData(data: ClickInEditData){
        setSteps(data.steps)
        setDate(data.date)
        setAddress(data.address)

        // Cleared first so repeated setData calls rebuild the entries instead of appending
        // duplicates.
        groupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.size > 0) {
            groupCustomWatermark1.visibility = View.VISIBLE
            for (customMarkData in data.customMarkListData) {
                val customWaterMarkLayoutView = CustomWaterMarkLayoutView(mContext)
                customWaterMarkLayoutView.setData(customMarkData)
                // Only checked entries are attached, while the group's visibility above depends
                // only on the list being non-empty.
                if (customMarkData.isChecked) {
                    groupCustomWatermark1.addView(customWaterMarkLayoutView)
                }
            }
        } else {
            groupCustomWatermark1.visibility = View.GONE
        }
    }

    /**
     * Takes a Kotlin lambda, so it overloads View.setOnClickListener rather than replacing it, and
     * only taps on the base-info group reach the listener.
     */
    fun setOnClickListener(listener: () -> Unit) {
        groupBaseInfo.setOnClickListener { listener() }
    }
}
