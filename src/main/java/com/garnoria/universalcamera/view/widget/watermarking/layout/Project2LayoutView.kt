/*
 * Fills one watermark layout from a ClickInEditData snapshot. The constructor inflates a fixed
 * layout into this view, and the child views are found lazily on first use. setData then shows or
 * hides each field according to its isChecked flag. Most text fields render as "label：body"
 * through setTextOrHide. The logo is loaded through Glide, the date and coordinates have their own
 * formats, and the custom watermark group is rebuilt on every call.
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

/**
 * Overrides setData from BaseClockInLayoutView, and adds a lambda-based click hook on the base
 * info group; the context passed in is kept for Glide and for building custom watermark rows.
 */
class Project2LayoutView(private val context: Context) : BaseClockInLayoutView(context) {

    /**
     * Shared show/hide rule for text fields. When unchecked, only the visibility changes and the
     * old text stays in the view, which is harmless because the checked branch always writes fresh
     * text before showing it.
     */
    private fun setTextOrHide(textView: TextView, text: String, isChecked: Boolean) {
        if (isChecked) {
            textView.text = text
            textView.visibility = VISIBLE
        } else {
            textView.visibility = GONE
        }
    }

    /**
     * Assigned in init. Every lazy lookup below reads it on first access, so a lookup that ran
     * before init finished would throw UninitializedPropertyAccessException; in practice lookups
     * first happen in setData or setOnClickListener, after construction.
     */
    private lateinit var layoutView: View
    private val groupBaseInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.group_base_info) }
    private val projectAvatar by lazy { layoutView.findViewById<ImageView>(R.id.iv_tag3_logo) }
    private val projectName by lazy { layoutView.findViewById<TextView>(R.id.value_project_name) }
    private val valueNumber by lazy { layoutView.findViewById<TextView>(R.id.value_number) }
    private val valueCount by lazy { layoutView.findViewById<TextView>(R.id.value_count) }
    private val valueConstructionRegion by lazy {
        layoutView.findViewById<TextView>(R.id.value_construction_region)
    }
    private val valueConstructionContent by lazy {
        layoutView.findViewById<TextView>(R.id.value_construction_content)
    }
    private val valueConstructionPersonInCharge by lazy {
        layoutView.findViewById<TextView>(R.id.value_construction_person_in_charge)
    }
    private val valuePhotographer by lazy { layoutView.findViewById<TextView>(R.id.value_photographer) }
    private val valueDate by lazy { layoutView.findViewById<TextView>(R.id.value_date) }
    private val valueWeather by lazy { layoutView.findViewById<TextView>(R.id.value_weather) }
    private val valueAddress by lazy { layoutView.findViewById<TextView>(R.id.value_address) }
    private val valueAltitude by lazy { layoutView.findViewById<TextView>(R.id.value_altitude) }
    private val valueDirection by lazy { layoutView.findViewById<TextView>(R.id.value_direction) }
    private val valueSpeed by lazy { layoutView.findViewById<TextView>(R.id.value_speed) }
    private val valueLatlng by lazy { layoutView.findViewById<TextView>(R.id.value_latlng) }
    private val valueDecibel by lazy { layoutView.findViewById<TextView>(R.id.value_decibel) }

    /**
     * Same lazy lookup pattern, with the view type given on the property instead of as a type
     * argument; these views serve the work/organization fields and the custom watermark rows.
     */
    private val groupCustomInfo: LinearLayout by lazy { layoutView.findViewById(R.id.group_custom_info) }
    private val groupBottomInfo: LinearLayout by lazy { layoutView.findViewById(R.id.group_bottom_info) }
    private val valueWorkUnit: TextView by lazy { layoutView.findViewById(R.id.value_work_unit) }
    private val valueUnitName: TextView by lazy { layoutView.findViewById(R.id.value_unit_name) }
    private val valueWorkProgress: TextView by lazy { layoutView.findViewById(R.id.value_work_progress) }
    private val valueWorkResult: TextView by lazy { layoutView.findViewById(R.id.value_work_result) }
    private val valueInspectionUnit: TextView by lazy { layoutView.findViewById(R.id.value_inspection_unit) }
    private val groupCustomWatermark: LinearLayout by lazy { layoutView.findViewById(R.id.group_custom_watermark) }

    /**
     * With attachToRoot set to true, inflate adds the layout's children to this view and returns
     * this view as the root, so layoutView is this view and findViewById searches the inflated
     * children.
     */
    init {
        layoutView = LayoutInflater.from(context).inflate(R.layout.watermark_item4, this, true)
    }

    /**
     * These m-prefixed getters only forward to the lazy properties, so each view is still resolved
     * once, on first access through either name.
     */
    private val mGroupBaseInfo get() = groupBaseInfo
    private val mIvProjectAvatar get() = projectAvatar
    private val mValueProjectName get() = projectName
    private val mValueNumber get() = valueNumber
    private val mValueCount get() = valueCount
    private val mValueConstructionRegion get() = valueConstructionRegion
    private val mValueConstructionContent get() = valueConstructionContent
    private val mValueConstructionPersonInCharge get() = valueConstructionPersonInCharge
    private val mValuePhotographer get() = valuePhotographer
    private val mValueDate get() = valueDate
    private val mValueWeather get() = valueWeather
    private val mValueAddress get() = valueAddress
    private val mValueAltitude get() = valueAltitude
    private val mValueDirection get() = valueDirection
    private val mValueSpeed get() = valueSpeed
    private val mValueLatlng get() = valueLatlng
    private val mValueDecibel get() = valueDecibel
    private val mGroupCustomInfo get() = groupCustomInfo
    private val mGroupBottomInfo get() = groupBottomInfo
    private val mGroupCustomWatermark1 get() = groupCustomWatermark
    private val mValueWorkUnit get() = valueWorkUnit
    private val mValueUnitName get() = valueUnitName
    private val mValueWorkProgress get() = valueWorkProgress
    private val mValueWorkResult get() = valueWorkResult
    private val mValueInspectionUnit get() = valueInspectionUnit

    /**
     * Every call rewrites every field, so the view always reflects the latest data and never
     * merges with a previous call. The order of the calls does not matter, because each call
     * touches its own view.
     */
    override fun setData(data: ClickInEditData) {
        setLogo(data.logo)
        setProjectName(data.projectName)
        setCount(data.count)
        setNumber(data.number)
        setConstructionRegion(data.constructionRegion)
        setConstructionContent(data.constructionContent)
        setConstructionPersonInCharge(data.constructionCharger)
        setValueAltitude(data.altitude)
        setDirection(data.direction)
        // Speed has no helper method and is formatted inline in the same "label：body" form, e.g.
        // labelTitle "S" and body "12" give "S：12".
        setTextOrHide(mValueSpeed, "${data.speed.labelTitle}：${data.speed.body}", data.speed.isChecked)
        setDate(data.date)
        setAddress(data.address)
        setWeather(data.weather)
        setLatitude(data.latitude)
        setPhotographer(data.photographer)
        setDecibel(data.decibel)
        // The data property names differ from the view names here: workOrganization feeds the work
        // unit field and organizationName feeds the unit name field.
        setWorkUnit(data.workOrganization)
        setUnitName(data.organizationName)
        setWorkProgress(data.constructionProgress)
        setWorkResult(data.constructionResult)
        setInspectionUnit(data.inspectionUnit)

        // Custom Watermark Zone
        mGroupCustomWatermark1.removeAllViews()
        // Old rows were just removed, so repeated setData calls do not pile up rows. Visibility
        // depends only on the list being non-empty, not on any entry being checked; two unchecked
        // entries leave the group VISIBLE with no children.
        if (data.customMarkListData.isNotEmpty()) {
            mGroupCustomWatermark1.visibility = VISIBLE
            data.customMarkListData.forEach {
                // A row view is built and filled for every entry before isChecked is tested, and
                // only checked rows are attached.
                val customWatermarkLayout = CustomWaterMarkLayoutView(context)
                customWatermarkLayout.setData(it)
                if (it.isChecked) {
                    mGroupCustomWatermark1.addView(customWatermarkLayout)
                }
            }
        } else {
            mGroupCustomWatermark1.visibility = GONE
        }
    }

    /**
     * Binds the callback to the base info group only, not to this whole view. Each call replaces
     * the listener set on that group by an earlier call.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * The body string is passed to Glide as the load source, with an optional rounded-corner
     * transform of radius 8 on the top-left corner only. The unchecked branch only hides the
     * ImageView and leaves any earlier Glide request in place.
     */
    private fun setLogo(markTitleBodyData: MarkTitleBodyData) {
        if (markTitleBodyData.isChecked) {
            mIvProjectAvatar.visibility = VISIBLE
            Glide.with(context)
                .load(markTitleBodyData.body)
                .optionalTransform(
                    GlideRoundedCornersTransform(
                        8f,
                        GlideRoundedCornersTransform.CornerType.TOP_LEFT
                    )
                )
                .into(mIvProjectAvatar)
        } else {
            mIvProjectAvatar.visibility = GONE
        }
    }

    /**
     * Unlike the other text fields, the project name shows the body alone, without its labelTitle
     * prefix.
     */
    private fun setProjectName(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(mValueProjectName, markTitleBodyData.body, markTitleBodyData.isChecked)
    }

    /**
     * Typical "label：body" field with a full-width colon, e.g. labelTitle "A" and body "5" render
     * "A：5" when checked.
     */
    private fun setCount(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueCount,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setNumber(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueNumber,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setConstructionRegion(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueConstructionRegion,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setConstructionContent(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueConstructionContent,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setConstructionPersonInCharge(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueConstructionPersonInCharge,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setValueAltitude(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueAltitude,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setDirection(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueDirection,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    /**
     * The label is a fixed literal rather than labelTitle. The parts are interpolated as they
     * come, e.g. year.month.day then hour:minute, so any zero padding must already be in the data
     * fields.
     */
    private fun setDate(markDateData: MarkDateData) {
        setTextOrHide(
            mValueDate,
            "拍摄时间：${markDateData.year}.${markDateData.month}.${markDateData.day} ${markDateData.hour}:${markDateData.minute}",
            markDateData.isChecked
        )
    }

    /**
     * Prefers addressName when it is non-empty and otherwise falls back to body, e.g. addressName
     * "" and body "X" render "label：X".
     */
    private fun setAddress(markAddressData: MarkAddressData) {
        setTextOrHide(
            mValueAddress,
            "${markAddressData.labelTitle}：${if (markAddressData.addressName.isNotEmpty()) markAddressData.addressName else markAddressData.body}",
            markAddressData.isChecked
        )
    }

    private fun setWeather(markWeatherData: MarkWeatherData) {
        setTextOrHide(
            mValueWeather,
            "${markWeatherData.labelTitle}：${markWeatherData.body}",
            markWeatherData.isChecked
        )
    }

    /**
     * Writes both coordinates into one view, longitude first. The °E and °N suffixes are fixed
     * literals, e.g. longitude 120.1 and latitude 30.2 render "label：120.1°E 30.2°N".
     */
    private fun setLatitude(markLatlogData: MarkLatlogData) {
        setTextOrHide(
            mValueLatlng,
            "${markLatlogData.labelTitle}：${markLatlogData.longitude}°E ${markLatlogData.latitude}°N",
            markLatlogData.isChecked
        )
    }

    /**
     * Same "label：body" rule as the fields above; unchecked hides the photographer view.
     */
    private fun setPhotographer(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValuePhotographer,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setDecibel(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueDecibel,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setWorkUnit(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueWorkUnit,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setUnitName(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueUnitName,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setWorkProgress(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueWorkProgress,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    private fun setWorkResult(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueWorkResult,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }

    /**
     * Last of the field setters called by setData; it keeps the same "label：body" form and the
     * same isChecked visibility rule as the others.
     */
    private fun setInspectionUnit(markTitleBodyData: MarkTitleBodyData) {
        setTextOrHide(
            mValueInspectionUnit,
            "${markTitleBodyData.labelTitle}：${markTitleBodyData.body}",
            markTitleBodyData.isChecked
        )
    }
}
