/*
 * Fills one clock-in watermark card from a ClickInEditData snapshot. The constructor inflates the
 * card layout into this view, and each child view is looked up lazily on first use, so setData
 * only works after construction. setData passes each field to a small setter that builds a
 * "label:value" string and shows or hides the matching text view through setTextOrHide. It also
 * loads the logo with Glide and rebuilds the custom watermark rows. A click on the info group runs
 * a no-argument callback supplied by the caller.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

/**
 * 水印样式1
 */
class ClockIn1LayoutView : BaseClockInLayoutView {

    // 基础信息组
    private val mGroupBaseInfo: ConstraintLayout by lazy { findViewById(R.id.groupBaseInfo) }
    // 水印组
    private val mGroupInfo: LinearLayout by lazy { findViewById(R.id.groupInfo) }
    // 联系方式组
    private val mGroupContact: LinearLayout by lazy { findViewById(R.id.groupContact) }

    // 自定义水印组
    private val mGroupCustomWatermark: LinearLayout by lazy { findViewById(R.id.groupCustomWatermark) }
    /**
     * Inner container for the custom rows. setData clears and refills it on every call, while
     * mGroupCustomWatermark only decides whether the section is visible.
     */
    private val mGroupCustomWatermark1: LinearLayout by lazy { findViewById(R.id.groupCustomWatermark1) }

    // 用户头像
    private val mIvUserAvatar: ImageView by lazy { findViewById(R.id.ivUserAvatar) }
    // 用户名称
    private val mValueUserName: MultiShadowTextView by lazy { findViewById(R.id.valueUserName) }
    // 联系电话
    private val mValuePhone: MultiShadowTextView by lazy { findViewById(R.id.valuePhone) }
    // 公司logo
    private val mIvCompanyLogo: ImageView by lazy { findViewById(R.id.ivCompanyLogo) }

    // 自定义标题文本
    private val mValueCustomTitle: MultiShadowTextView by lazy { findViewById(R.id.valueCustomTitle) }
    // 照片编号
    private val mValueNumber: MultiShadowTextView by lazy { findViewById(R.id.valueNumber) }
    // 日期
    private val mValueDate: MultiShadowTextView by lazy { findViewById(R.id.valueDate) }
    // 天气
    private val mValueWeather: MultiShadowTextView by lazy { findViewById(R.id.valueWeather) }
    // 地址
    private val mValueAddress: MultiShadowTextView by lazy { findViewById(R.id.valueAddress) }
    // 海拔
    private val mValueElevation: MultiShadowTextView by lazy { findViewById(R.id.valueElevation) }
    // 方位
    private val mValueAzimuth: MultiShadowTextView by lazy { findViewById(R.id.valueAzimuth) }
    // 速度
    private val mValueSpeed: MultiShadowTextView by lazy { findViewById(R.id.valueSpeed) }
    // 经纬度（latitude）
    private val mValueLatlng: MultiShadowTextView by lazy { findViewById(R.id.valueLatlng) }
    // 分贝（noise）
    private val mValueDecibel: MultiShadowTextView by lazy { findViewById(R.id.valueDecibel) }
    // 拍照人
    private val mValuePhotographer: MultiShadowTextView by lazy { findViewById(R.id.valuePhotographer) }

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this view, which is
     * what lets the lazy findViewById lookups find them.
     */
    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.clock_in_info_layout_view1, this, true)
    }

    private inline fun runListener(crossinline listener: () -> Unit, v: View) {
        listener.invoke()
    }

    /**
     * Only clicks on the info group trigger the callback. Calling this again replaces the earlier
     * listener, because a view holds one click listener.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupInfo.setOnClickListener {
            runListener(listener, it)
        }
    }

    /**
     * Each setter sets its view's visibility in both cases, so calling setData again with new data
     * fully overwrites the previous state. The custom rows are rebuilt last.
     */
    override fun setData(data: ClickInEditData) {
        setLogo(data.logo)
        setCustomTitle(data.customText)
        setNumber(data.number)
        setDate(data.date)
        setWeather(data.weather)
        setAddress(data.address)
        setElevation(data.altitude)
        setAzimuth(data.direction)
        setSpeed(data.speed)
        setLatlng(data.latitude)
        setDecibel(data.decibel)
        setPhotographer(data.photographer)
        // The container is emptied first so that repeated setData calls do not stack duplicate
        // rows.
        mGroupCustomWatermark1.removeAllViews()
        // Visibility follows whether the list is non-empty, not how many items are checked. A list
        // with no checked items still shows the section, but its inner container stays empty.
        if (data.customMarkListData.isNotEmpty()) {
            mGroupCustomWatermark.visibility = View.VISIBLE
            data.customMarkListData.forEach{
                // A row view is created and filled for every item, but only checked items are
                // attached.
                val customWaterMarkLayoutView= CustomWaterMarkLayoutView(context)
                customWaterMarkLayoutView.setData(it)
                if (it.isChecked){
                    mGroupCustomWatermark1.addView(customWaterMarkLayoutView)
                }

            }
        } else {
            mGroupCustomWatermark.visibility = View.GONE
        }

    }

    private fun setLogo(data: MarkTitleBodyData) {
        if (data.isChecked) {
            // The body value is passed to Glide as the image source. Glide.with(this) ties the
            // request to this view's lifecycle.
            Glide.with(this).load(data.body).into(mIvCompanyLogo)
            mIvCompanyLogo.visibility = View.VISIBLE
        } else {
            mIvCompanyLogo.visibility = View.GONE
        }
    }

    private fun setCustomTitle(data: MarkTitleBodyData) {
        setTextOrHide(
            mValueCustomTitle,
            data.body,
            data.isChecked,
        )
    }

    /**
     * For a label "No" and a body "12", the view shows "No:12". The same "label:body" pattern is
     * used for weather, elevation, azimuth, speed, decibel and photographer.
     */
    private fun setNumber(data: MarkTitleBodyData) {
        setTextOrHide(
            mValueNumber,
            "${data.labelTitle}:${data.body}",
            data.isChecked,
        )
    }

    /**
     * The parts are joined as year.month.day hour:minute exactly as stored. This code adds no zero
     * padding.
     */
    private fun setDate(data: MarkDateData) {
        setTextOrHide(
            mValueDate,
            "${data.labelTitle}:${data.year}.${data.month}.${data.day} ${data.hour}:${data.minute}",
            data.isChecked,
        )
    }

    private fun setWeather(data: MarkWeatherData) {
        setTextOrHide(
            mValueWeather,
            "${data.labelTitle}:${data.body}",
            data.isChecked,
        )
    }

    /**
     * If addressName is an empty string, body is shown instead. For example, addressName "" with
     * body "Main St" gives "label:Main St".
     */
    private fun setAddress(data: MarkAddressData) {
        mValueAddress.run {
            setTextOrHide(
                mValueAddress,
                "${data.labelTitle}:${
                    data.addressName.ifEmpty{data.body}
                }",
                data.isChecked,
            )
        }
    }

    private fun setElevation(data: MarkTitleBodyData) {
        setTextOrHide(
            mValueElevation,
            "${data.labelTitle}:${data.body}",
            data.isChecked,
        )
    }

    private fun setAzimuth(data: MarkTitleBodyData) {
        setTextOrHide(
            mValueAzimuth,
            "${data.labelTitle}:${data.body}",
            data.isChecked,
        )
    }

    private fun setSpeed(data: MarkTitleBodyData) {
        setTextOrHide(
            mValueSpeed,
            "${data.labelTitle}:${data.body}",
            data.isChecked,
        )
    }

    /**
     * Longitude comes first with a fixed °E suffix, then latitude with a fixed °N suffix. Neither
     * suffix depends on the sign of the value.
     */
    private fun setLatlng(data: MarkLatlogData) {
        setTextOrHide(
            mValueLatlng,
            "${data.labelTitle}:${data.longitude}°E ${data.latitude}°N",
            data.isChecked,
        )
    }

    private fun setDecibel(data: MarkTitleBodyData) {
        setTextOrHide(
            mValueDecibel,
            "${data.labelTitle}:${data.body}",
            data.isChecked,
        )
    }

    private fun setPhotographer(data: MarkTitleBodyData) {
        setTextOrHide(
            mValuePhotographer,
            "${data.labelTitle}:${data.body}",
            data.isChecked,
        )
    }

    /**
     * The flag alone decides what happens. Text is written only when the view is shown, so a
     * hidden view keeps whatever text it had before.
     */
    private fun setTextOrHide(tv: TextView, text: String, visibility: Boolean) {
        if (visibility) {
            tv.run {
                setText(text)
                this.visibility = View.VISIBLE
            }
        } else {
            tv.visibility = View.GONE
        }
    }
}
