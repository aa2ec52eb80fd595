/*
 * Renders a watermark overlay with time, date, phone model, camera model and address, followed by
 * user-defined watermark entries. The layout is inflated into this view in init, and each child
 * view is looked up lazily on first access. setData fills or hides each field by the checked flag
 * of its source data, then rebuilds the custom entry group. Taps on the base-info group are
 * forwarded to a caller lambda.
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
class Common5LayoutView(private val mContext: Context) : BaseClockInLayoutView(mContext) {
    /**
     * Assigned once in init, and every lazy lookup below depends on it, so none of them may be
     * touched before inflation.
     */
    private lateinit var layoutView: View
    private val groupBaseInfo: LinearLayout by lazy { layoutView.findViewById(R.id.group_baseInfo) }

    private val valueTime: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_time) }
    private val valueWeek: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_week) }
    private val valueDate: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_date) }
    private val valuePhoneModel: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_phoneModel) }
    private val valueCameraModel: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_cameraModel) }
    private val valueAddress: MultiShadowTextView by lazy { layoutView.findViewById(R.id.value_address) }
    private val groupCustomWatermark1: LinearLayout by lazy { findViewById(R.id.group_customWatermark_1) }

    init {
        layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_watermark_common_5, this, true)
    }

    // Shows the text when checked, otherwise hides the view
    private fun setTextOrHide(view: TextView, text: String, isShow: Boolean) {
        if (isShow) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            // Only the visibility changes when hiding, and the old text stays until a later call
            // that shows the view replaces it.
            view.visibility = View.GONE
        }
    }

    private fun setTime(data: MarkDateData) {
        // Shows hours and minutes only, unpadded here, so hour 9 and minute 7 give 9:7.
        setTextOrHide(valueTime, "${data.hour}:${data.minute}", data.isChecked)
    }

    private fun setDate(data: MarkDateData) {
        // For year 2024, month 3 and day 5 this produces 2024年3月5, with no padding added here.
        setTextOrHide(valueDate, "${data.year}年${data.month}月${data.day}", data.isChecked)
    }

    private fun setPhoneModel(data: MarkTitleBodyData) {
        setTextOrHide(valuePhoneModel, data.body, data.isChecked)
    }

    private fun setCameraModel(data: MarkTitleBodyData) {
        setTextOrHide(valueCameraModel, data.body, data.isChecked)
    }

    private fun setAddress(data: MarkAddressData) {
        // Uses body whenever addressName is empty, so the field still has text when checked.
        setTextOrHide(valueAddress, if(data.addressName.isEmpty()) data.body else data.addressName, data.isChecked)
    }

    override fun setData(data: ClickInEditData){
        // Date and time both read data.date, so they share one isChecked flag and are shown or
        // hidden together.
        setDate(data.date)
        setTime(data.date)
        setPhoneModel(data.phoneModel)
        setCameraModel(data.cameraModel)
        setAddress(data.address)

        // Emptied on every call so earlier custom entries do not pile up.
        groupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.size > 0) {
            groupCustomWatermark1.visibility = View.VISIBLE
            for (customMarkData in data.customMarkListData) {
                val customWaterMarkLayoutView = CustomWaterMarkLayoutView(mContext)
                customWaterMarkLayoutView.setData(customMarkData)
                // A view is built for every entry, but only checked ones are attached, and the
                // group's visibility follows list size alone.
                if (customMarkData.isChecked) {
                    groupCustomWatermark1.addView(customWaterMarkLayoutView)
                }
            }
        } else {
            groupCustomWatermark1.visibility = View.GONE
        }
    }

    /**
     * A lambda overload of setOnClickListener that wires only the base-info group, not the whole
     * view.
     */
    fun setOnClickListener(listener: () -> Unit) {
        groupBaseInfo.setOnClickListener { listener() }
    }
}
