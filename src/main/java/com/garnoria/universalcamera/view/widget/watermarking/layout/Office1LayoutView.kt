/*
 * Builds one office-style watermark overlay and fills it from a ClickInEditData snapshot. The
 * layout is inflated once into this view, and each row is looked up lazily on first use. setData
 * hands each part of the data to its own setter, and each setter writes one row and shows or hides
 * it by that part's isChecked flag. setData then rebuilds the custom watermark rows from scratch.
 * A caller can pass a lambda that runs when the base-info block is tapped.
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
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Office1LayoutView(private val context: Context) :
    BaseClockInLayoutView(context) {

    /**
     * The layout is attached to this view as it is inflated, so its children become this view's
     * children and every lookup below finds them here.
     */
    private var layoutView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_watermarking_office1, this, true)

    /**
     * Each lookup runs once, on first access, and every later setData call reuses the same view
     * reference.
     */
    private val mGroupBaseInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.group_base_info) }
    private val mValueType by lazy { layoutView.findViewById<TextView>(R.id.value_type) }
    private val mValueDate by lazy { layoutView.findViewById<TextView>(R.id.value_date) }
    private val mValueTime by lazy { layoutView.findViewById<TextView>(R.id.value_time) }
    private val mValueAddress by lazy { layoutView.findViewById<TextView>(R.id.value_address) }
    private val mValueWeather by lazy { layoutView.findViewById<TextView>(R.id.value_weather) }
    private val mValueLatitude by lazy { layoutView.findViewById<TextView>(R.id.value_latitude) }
    private val mGroupCustomInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.group_custom_info) }
    /**
     * This lookup starts from this view rather than layoutView, but the layout was attached here,
     * so it reaches the same children.
     */
    private val mGroupCustomWatermark1 by lazy { findViewById<LinearLayout>(R.id.group_custom_watermark) }

    /**
     * 显示文本，未选中时隐藏
     */
    private fun TextView.setTextOrHide(value: String, isShow: Boolean) {
        // A hidden row keeps its old text, because the text is only written while the row is
        // shown.
        if (isShow) {
            text = value
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    /**
     * 地址设置
     */
    private fun setAddress(mData: MarkAddressData) = with(mValueAddress) {
        // A non-empty addressName is used, and body is the fallback. For example, label "L", an
        // empty addressName and body "B" give "L：B".
        setTextOrHide(
            "${mData.labelTitle}：${if (mData.addressName.isNotEmpty()) mData.addressName else mData.body}",
            mData.isChecked
        )
    }

    /**
     * 设置日期
     */
    private fun setDate(mData: MarkDateData) = with(mValueDate) {
        // This row and the time row read the same MarkDateData, so that one isChecked flag shows
        // or hides both together.
        setTextOrHide(
            "${mData.year}/${mData.month}/${mData.day} ${mData.weekday}",
            mData.isChecked
        )
    }


    /**
     * 设置经度和纬度
     */
    private fun setLatitude(mData: MarkLatlogData) = with(mValueLatitude) {
        setTextOrHide(
            "${mData.labelTitle}：${mData.longitude}°E ${mData.latitude}°N",
            mData.isChecked
        )
    }

    /**
     * 设置主题
     */
    private fun setTheme(mData: MarkTitleBodyData) = with(mValueType) {
        setTextOrHide("${mData.body}", mData.isChecked)
    }

    /**
     * 时间信息设置
     */
    private fun setTime(mData: MarkDateData) = with(mValueTime) {
        setTextOrHide("${mData.hour}:${mData.minute}", mData.isChecked)
    }

    /**
     * 设置天气
     */
    private fun setWeather(mData: MarkWeatherData) = with(mValueWeather) {
        setTextOrHide("${mData.labelTitle}：${mData.body}", mData.isChecked)
    }

    /**
     * Each setter writes only its own row, so the order of these calls does not change the result.
     */
    override fun setData(data: ClickInEditData) {
        setTheme(data.template)
        setDate(data.date)
        setTime(data.date)
        setAddress(data.address)
        setWeather(data.weather)
        setLatitude(data.latitude)
        //设置自定义水印信息
        mGroupCustomWatermark1.removeAllViews()
        // The group was emptied just above, so calling setData again rebuilds the rows instead of
        // appending to them.
        if (data.customMarkListData.size > 0) {
            mGroupCustomWatermark1.visibility = View.VISIBLE
            // A view is built for every entry, but only checked entries are added. If none are
            // checked, the group stays visible but empty.
            data.customMarkListData.forEachIndexed { _, dataBean ->
                val editCustom = CustomWaterMarkLayoutView(context)
                editCustom.setData(dataBean)
                editCustom.setTextSize(15f)
                if (dataBean.isChecked) {
                    mGroupCustomWatermark1.addView(editCustom)
                }
            }
        } else {
            mGroupCustomWatermark1.visibility = View.GONE
        }
    }

    /**
     * 设置点击监听
     * @param listener
     */
    fun setOnClickListener(listener: (() -> Unit)) {
        // Only the base-info block forwards taps. This overload takes a Kotlin lambda, so it sits
        // beside View.setOnClickListener(OnClickListener) and does not replace it.
        mGroupBaseInfo.setOnClickListener {
            listener.invoke()
        }
    }
}
