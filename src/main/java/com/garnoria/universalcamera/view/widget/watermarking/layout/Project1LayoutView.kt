/*
 * Renders a project-style watermark panel: construction inflates a fixed layout into this view,
 * and setData copies one ClickInEditData onto it. Each field goes through a small setter that
 * either writes a label-and-value line and shows its view, or hides the view when the field's
 * isChecked flag is off. Child views are looked up lazily on first use, so the lookups rely on the
 * inflation done at construction. The custom entry list is rebuilt on every setData call, and
 * setOnClickListener attaches a callback to the base-info group only.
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
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.glide.GlideRoundedCornersTransform
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Project1LayoutView(private val context: Context) : BaseClockInLayoutView(context) {

    /**
     * With attachToRoot set to true, the inflater adds the layout's views under this view and
     * returns this view itself. So lookups through layoutView and plain findViewById search the
     * same tree. This initializer runs during construction, before any lazy lookup below can be
     * reached.
     */
    private val layoutView: View = LayoutInflater.from(context).inflate(R.layout.layout_project1_waterwark, this, true)
    /**
     * Takes a plain Kotlin lambda rather than a View.OnClickListener. Only taps on the base-info
     * group invoke it, and the first call triggers that group's lazy lookup.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener {
            listener()
        }
    }

    /**
     * Each lazy lookup runs findViewById once, on first access, and reuses the cached view after
     * that.
     */
    private val mGroupBaseInfo: LinearLayout by lazy {
        layoutView.findViewById(R.id.group_base_info)
    }
    private val mIvProjectAvatar: ImageView by lazy {
        layoutView.findViewById(R.id.iv_project_avatar)
    }
    private val mValueProjectName by lazy {
        layoutView.findViewById<TextView>(R.id.value_project_name)
    }
    private val mValueConstructionRegion by lazy {
        layoutView.findViewById<TextView>(R.id.value_construction_region)
    }
    private val mValueConstructionContent by lazy {
        layoutView.findViewById<TextView>(R.id.value_construction_content)
    }
    private val mValueConstructionPersonInCharge by lazy {
        layoutView.findViewById<TextView>(R.id.value_construction_person_in_charge)
    }
    private val mValueSupervisionPersonInCharge by lazy {
        layoutView.findViewById<TextView>(R.id.value_supervision_person_in_charge)
    }
    private val mValueDate by lazy {
        layoutView.findViewById<TextView>(R.id.value_date)
    }
    private val mValueWeather by lazy {
        layoutView.findViewById<TextView>(R.id.value_weather)
    }
    private val mValueAltitude by lazy {
        layoutView.findViewById<TextView>(R.id.value_altitude)
    }
    private val mValueAddress by lazy {
        layoutView.findViewById<TextView>(R.id.value_address)
    }
    private val mValueDirection by lazy {
        layoutView.findViewById<TextView>(R.id.value_direction)
    }
    private val mValueSpeed by lazy {
        layoutView.findViewById<TextView>(R.id.value_speed)
    }
    private val mValueNumber by lazy {
        layoutView.findViewById<TextView>(R.id.value_number)
    }
    private val mValueLatlng by lazy {
        layoutView.findViewById<TextView>(R.id.value_latlng)
    }
    private val mValueSupervisionUnit by lazy {
        layoutView.findViewById<TextView>(R.id.value_supervision_unit)
    }
    private val mValueDesignUnit by lazy {
        layoutView.findViewById<TextView>(R.id.value_design_unit)
    }
    private val mValueConstructionUnit by lazy {
        layoutView.findViewById<TextView>(R.id.value_construction_unit)
    }
    private val mValueInspectionUnit by lazy {
        layoutView.findViewById<TextView>(R.id.value_inspection_unit)
    }
    private val mGroupCustomWatermark1: LinearLayout by lazy {
        findViewById(R.id.group_custom_watermark1)
    }

    /**
     * When a field is unchecked, only visibility changes and the old text stays on the view. GONE,
     * unlike INVISIBLE, takes no layout space, so the lines that remain close up.
     */
    private fun setTextOrHide(view: TextView, value: String, isChecked: Boolean) {
        if (isChecked) {
            view.text = value
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Prefers addressName and falls back to body only when addressName is empty. For example, an
     * empty addressName with body "Main St" gives labelTitle followed by "：Main St".
     */
    private fun setAddress(data: MarkAddressData) {
        setTextOrHide(
            mValueAddress,
            "${data.labelTitle}：${if (data.addressName.isNotEmpty()) data.addressName else data.body}",
            data.isChecked
        )
    }

    private fun setConstructionContent(data: MarkTitleBodyData) {
        setTextOrHide(mValueConstructionContent, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setConstructionPersonInCharge(data: MarkTitleBodyData) {
        setTextOrHide(mValueConstructionPersonInCharge, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setConstructionRegion(data: MarkTitleBodyData) {
        setTextOrHide(mValueConstructionRegion, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setConstructionUnit(data: MarkTitleBodyData) {
        setTextOrHide(mValueConstructionUnit, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setCount(data: MarkTitleBodyData) {
        setTextOrHide(mValueNumber, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    /**
     * Uses a fixed label instead of labelTitle. It inserts year, month, day, hour and minute as
     * they are, with dots between the date parts and a colon between hour and minute.
     */
    private fun setDate(data: MarkDateData) {
        setTextOrHide(
            mValueDate,
            "拍摄时间：${data.year}.${data.month}.${data.day} ${data.hour}:${data.minute}",
            data.isChecked
        )
    }

    private fun setDesignUnit(data: MarkTitleBodyData) {
        setTextOrHide(mValueDesignUnit, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setDirection(data: MarkTitleBodyData) {
        setTextOrHide(mValueDirection, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setInspectionUnit(data: MarkTitleBodyData) {
        setTextOrHide(mValueInspectionUnit, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    /**
     * Fills the combined coordinate line with longitude first and then latitude. For example,
     * longitude 116.4 and latitude 39.9 give labelTitle followed by "：116.4°E 39.9°N".
     */
    private fun setLatitude(data: MarkLatlogData) {
        setTextOrHide(
            mValueLatlng,
            "${data.labelTitle}：${data.longitude}°E ${data.latitude}°N",
            data.isChecked
        )
    }

    /**
     * Here body is the image source passed to Glide rather than display text. The request rounds
     * only the top-left corner, with a radius of 8. optionalTransform skips the transform for
     * resource types it cannot handle instead of failing.
     */
    private fun setLogo(data: MarkTitleBodyData) {
        if (data.isChecked) {
            mIvProjectAvatar.visibility = View.VISIBLE
            Glide.with(context)
                .load(data.body)
                .optionalTransform(GlideRoundedCornersTransform(8f, GlideRoundedCornersTransform.CornerType.TOP_LEFT))
                .into(mIvProjectAvatar)
        } else {
            mIvProjectAvatar.visibility = View.GONE
        }
    }

    private fun setProjectName(data: MarkTitleBodyData) {
        // Shows body alone, with no label prefix, unlike the other text fields.
        setTextOrHide(mValueProjectName, data.body, data.isChecked)
    }

    private fun setSupervisionPersonInCharge(data: MarkTitleBodyData) {
        setTextOrHide(mValueSupervisionPersonInCharge, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setSupervisionUnit(data: MarkTitleBodyData) {
        setTextOrHide(mValueSupervisionUnit, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setValueAltitude(data: MarkTitleBodyData) {
        setTextOrHide(mValueAltitude, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setWeather(data: MarkWeatherData) {
        setTextOrHide(mValueWeather, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    /**
     * Applies every field of data in one pass. Each setter touches only its own view, so the order
     * of these calls does not change the result.
     */
    override fun setData(data: ClickInEditData) {
        setLogo(data.logo)
        setProjectName(data.projectName)
        setConstructionRegion(data.constructionRegion)
        setConstructionContent(data.constructionContent)
        setConstructionPersonInCharge(data.constructionCharger)
        setSupervisionPersonInCharge(data.supervisionCharger)
        setValueAltitude(data.altitude)
        setDirection(data.direction)
        // Speed has no dedicated setter but uses the same label-and-body format as the others.
        setTextOrHide(mValueSpeed, "${data.speed.labelTitle}：${data.speed.body}", data.speed.isChecked)
        setDate(data.date)
        setAddress(data.address)
        setWeather(data.weather)
        setLatitude(data.latitude)
        setCount(data.number)
        setSupervisionUnit(data.supervisionUnit)
        setConstructionUnit(data.workUnit)
        setDesignUnit(data.designUnit)
        setInspectionUnit(data.inspectionUnit)

        //  自定义水印布局1-显示
        mGroupCustomWatermark1.removeAllViews()
        // Clearing the container first keeps repeated setData calls from stacking duplicate
        // entries. The container is shown whenever the list is non-empty, even when no entry is
        // checked, so it can end up visible but empty.
        if (data.customMarkListData.size > 0) {
            mGroupCustomWatermark1.visibility = View.VISIBLE
            data.customMarkListData.forEach {
                val tempCustomWatermark1Layout = CustomWaterMarkLayoutView(context)
                tempCustomWatermark1Layout.setData(it)
                tempCustomWatermark1Layout.initBlackColor()
                // Every entry is built and colored, but only checked ones are attached. For
                // example, three entries with two checked give the container two children.
                if (it.isChecked) {
                    mGroupCustomWatermark1.addView(tempCustomWatermark1Layout)
                }
            }
        } else {
            // An empty list hides the container entirely.
            mGroupCustomWatermark1.visibility = View.GONE
        }

    }
}
