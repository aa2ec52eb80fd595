/*
 * Renders a project-style clock-in watermark from a ClickInEditData snapshot. The constructor
 * inflates the project layout into this view, and each child view is looked up lazily the first
 * time a setter touches it. setData passes each field to a small setter that builds a
 * "label：value" string and shows or hides its TextView through bindText according to isChecked. It
 * also loads the logo with Glide and rebuilds the custom watermark rows. A caller-supplied click
 * handler fires only on the base info group.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.glide.GlideRoundedCornersTransform
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Project3LayoutView(private val mContext: Context) : BaseClockInLayoutView(mContext) {

    /**
     * With attachToRoot true, inflate returns the root it was given, so layoutView is this view
     * itself and the lazy lookups below search its inflated children.
     */
    private val layoutView = LayoutInflater.from(mContext).inflate(
        R.layout.layout_clock_in_project3, this, true
    )


    private val mGroupBaseInfo: LinearLayout by lazy {
        layoutView.findViewById<LinearLayout>(R.id.group_base_info)
    }

    private val mIvProjectAvatar: ImageView by lazy {
        layoutView.findViewById<ImageView>(R.id.iv_project_avatar)
    }

    private val mValueProjectName: TextView by lazy {
        layoutView.findViewById<TextView>(R.id.project_name)
    }

    private val mValueDeviceName: TextView by lazy {
        layoutView.findViewById<TextView>(R.id.tv_device_name)
    }

    private val mValueInspector: TextView by lazy {
        layoutView.findViewById<TextView>(R.id.tv_inspector)
    }

    private val mValueDate: TextView by lazy {
        layoutView.findViewById<TextView>(R.id.tv_date)
    }

    private val mValueWeather: TextView by lazy {
        layoutView.findViewById<TextView>(R.id.tv_weather)
    }

    private val mValueAddress: TextView by lazy {
        layoutView.findViewById<TextView>(R.id.tv_address)
    }

    private val mGroupCustomInfo: LinearLayout by lazy {
        layoutView.findViewById<LinearLayout>(R.id.group_custom_info)
    }


    private val mGroupBottomInfo: LinearLayout by lazy {
        layoutView.findViewById<LinearLayout>(R.id.group_bottom_info)

    }

    private val mValueWorkUnit: TextView by lazy {
        layoutView.findViewById<TextView>(R.id.tv_work_unit)
    }


    /**
     * 自定义水印1
     */
    private val mGroupCustomWatermark1: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.group_custom_watermark1)
    }


    /**
     * A hidden view keeps whatever text it had before, because the body is only written when
     * isShow is true; GONE also takes the view out of its LinearLayout so the siblings close the
     * gap.
     */
    private fun bindText(textView: TextView, body: String, isShow: Boolean) {
        if (isShow) {
            textView.text = body
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    private fun setAddress(value: MarkAddressData) {
        // The address name wins unless it is empty, then body is used, e.g. label "Address", empty
        // addressName, body "X" gives "Address：X".
        bindText(mValueAddress, value.labelTitle + "：" + (value.addressName.ifEmpty { value.body }), value.isChecked)
    }

    private fun setDate(value: MarkDateData) {
        bindText(
            mValueDate, "拍摄时间：${value.year}.${value.month}.${value.day} ${value.hour}:${value.minute}", value.isChecked
        )
    }

    private fun setDeviceName(value: MarkTitleBodyData) {
        bindText(mValueDeviceName, value.labelTitle + "：" + value.body, value.isChecked)
    }

    private fun setInspector(value: MarkTitleBodyData) {
        bindText(mValueInspector, value.labelTitle + "：" + value.body, value.isChecked)
    }


    /**
     * The logo's body is handed to Glide as the image source, and only the top-left corner is
     * rounded, with a radius of 8.
     */
    private fun setLogo(value: MarkTitleBodyData) {
        if (value.isChecked) {
            mIvProjectAvatar.visibility = View.VISIBLE
            Glide.with(mContext)
                .load(value.body)
                .optionalTransform(GlideRoundedCornersTransform(8f, GlideRoundedCornersTransform.CornerType.TOP_LEFT))
                .into(mIvProjectAvatar)
        } else {
            mIvProjectAvatar.visibility = View.GONE
        }
    }

    private fun setProjectName(value: MarkTitleBodyData) {
        // Unlike the other rows, the project name shows the body alone, without its label.
        bindText(mValueProjectName, value.body, value.isChecked)
    }


    private fun setWeather(value: MarkWeatherData) {
        bindText(mValueWeather, value.labelTitle + "：" + value.body, value.isChecked)
    }

    private fun setWorkUnit(value: MarkTitleBodyData) {
        bindText(mValueWorkUnit, value.labelTitle + "：" + value.body, value.isChecked)
    }


    /**
     * Each setter updates only its own view, so this can be called repeatedly with new data to
     * refresh the whole watermark.
     */
    override fun setData(data: ClickInEditData) {
        setProjectName(data.projectName)
        setLogo(data.logo)
        setDate(data.date)
        setAddress(data.address)
        setWeather(data.weather)
        setDeviceName(data.deviceName)
        setInspector(data.inspectionPerson)
        setWorkUnit(data.organizationName)


        // The container is cleared first so that repeated setData calls do not stack duplicate
        // custom rows.
        mGroupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.size > 0) {
            mGroupCustomWatermark1.visibility = VISIBLE
            data.customMarkListData.forEach {
                // A view is built and filled for every entry, but it is attached only when that
                // entry is checked.
                val customView = CustomWaterMarkLayoutView(mContext)
                customView.setData(it)
                if (it.isChecked) {
                    mGroupCustomWatermark1.addView(customView)
                }
            }
        } else {
            mGroupCustomWatermark1.visibility = GONE
        }

    }

    /**
     * The handler is bound to the base info group only, so taps elsewhere in the watermark do not
     * trigger it.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener { listener.invoke() }
    }
}
