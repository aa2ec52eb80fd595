/*
 * Inflates layout_watermarking_3 into this view and fills the watermark overlay from a
 * ClickInEditData. Each field is mapped to one view: when the field's isChecked flag is set, the
 * view shows formatted text or a logo; when it is not set, the view is hidden with GONE. setData
 * is the single entry point. It runs the per-field setters and then rebuilds the custom-entry
 * container from scratch. The lazy view lookups read layoutView, which is assigned in init, so
 * they resolve on first use after construction.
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
import java.util.ArrayList

/**
 * 水印布局3
 */
class ClockIn3LayoutView(context: Context) : BaseClockInLayoutView(context) {
    /**
     * Kept so setData can construct CustomWaterMarkLayoutView children.
     */
    private val mContext: Context
    /**
     * Each lazy lookup runs once, on first access, against the inflated layout.
     */
    private val mGroupBaseInfo by lazy {
        layoutView.findViewById<ConstraintLayout>(R.id.mGroupBaseInfo1)
    }
    private val mIvCompanyLogo by lazy {
        layoutView.findViewById<ImageView>(R.id.mIvCompanyLogo2)
    }
    private val mGroupTime by lazy {
        layoutView.findViewById<LinearLayout>(R.id.mGroupTime)
    }
    private val mValueTime by lazy {
        layoutView.findViewById<TextView>(R.id.mValueTime1)
    }
    private val mValueDate by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.mValueDate1)
    }
    private val mValueAddress by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.mValueAddress2)
    }
    private val mValueWeather by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.mValueWeather3)
    }
    private val mValueLatlng by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.mValueLatlng3)
    }
    private val mValueRemark by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.mValueRemark2)
    }
    private val mValuePhoneModel by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.mValuePhoneModel2)
    }
    private lateinit var layoutView: View
    /**
     * Looked up on this rather than layoutView; this works because the layout is attached to this
     * view.
     */
    private val mGroupCustomWatermark1 by lazy {
        findViewById<LinearLayout>(R.id.mGroupCustomWatermark1)
    }

    /**
     * GONE also frees the view's space in the layout, and a hidden view keeps whatever text it
     * last had.
     */
    private fun setTextOrHide(tv: TextView, text: String, check: Boolean) {
        if (check) {
            tv.text = text
            tv.visibility = View.VISIBLE
        } else {
            tv.visibility = View.GONE
        }
    }

    init {
        this.mContext = context
        // With attachToRoot set to true, inflate adds the children to this view and returns this
        // view as the root.
        this.layoutView = LayoutInflater.from(context).inflate(R.layout.layout_watermarking_3, this, true)

    }


    /**
     * An empty addressName falls back to body, so addressName "" with body "X" renders "· X".
     */
    private fun setAddress(data: MarkAddressData) = setTextOrHide(
        mValueAddress, "· ${
            data.addressName.ifEmpty {
                data.body
            }
        }", data.isChecked
    )

    private fun setCustomInfoVisible(list: ArrayList<MarkTitleBodyData>) {

    }

    /**
     * The parts are joined as stored, with no zero padding and no separator before the weekday.
     */
    private fun setDate(data: MarkDateData) = setTextOrHide(
        mValueDate, "${data.year}.${data.month}.${data.day}${data.weekday}", data.isChecked
    )

    /**
     * Longitude comes first, and the E and N suffixes are fixed whatever the sign of the values.
     */
    private fun setLatlng(data: MarkLatlogData) = setTextOrHide(
        mValueLatlng, "· ${data.longitude}°E ${data.latitude}°N", data.isChecked
    )

    private fun setLogo(data: MarkTitleBodyData) {
        if (data.isChecked) {
            // Glide treats body as the image source and loads it asynchronously into the logo
            // view.
            Glide.with(this).load(data.body).into(mIvCompanyLogo)
            mIvCompanyLogo.visibility = View.VISIBLE
        } else {
            mIvCompanyLogo.visibility = View.GONE
        }
    }

    private fun setPhoneModel(data: MarkTitleBodyData) =
        setTextOrHide(mValuePhoneModel, "· ${data.body}", data.isChecked)


    private fun setRemark(data: MarkTitleBodyData) =
        setTextOrHide(mValueRemark, "· ${data.body}", data.isChecked)


    /**
     * Values are inserted unpadded, so hour 9 and minute 5 give "9:5".
     */
    private fun setTime(data: MarkDateData) =
        setTextOrHide(mValueTime, "${data.hour}:${data.minute}", data.isChecked)


    private fun setWeather(data: MarkWeatherData) =
        setTextOrHide(mValueWeather, "· ${data.body}", data.isChecked)

    override fun setData(data: ClickInEditData) {
        setLogo(data.logo)
        setDate(data.date)
        setTime(data.date)
        setAddress(data.address)
        setWeather(data.weather)
        setLatlng(data.latitude)
        setRemark(data.remark)
        setPhoneModel(data.phoneModel)
        setCustomInfoVisible(data.customMarkListData)
        // The container is cleared first so that repeated setData calls do not stack duplicate
        // entries.
        mGroupCustomWatermark1.removeAllViews()
        // The container becomes visible for any non-empty list, even when no entry is checked.
        if( data.customMarkListData.size>0){
            mGroupCustomWatermark1.visibility= VISIBLE
            data.customMarkListData.forEach {e->
                val v=CustomWaterMarkLayoutView(mContext).apply {
                    setData(e)
                    addText()
                }
                if(e.isChecked){
                    mGroupCustomWatermark1.addView(v)
                }

            }

        }else{
            mGroupCustomWatermark1.visibility=GONE
        }
    }
    /**
     * Takes a Kotlin function rather than an OnClickListener, and only taps on the base-info group
     * trigger it.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener {
            listener.invoke()
        }

    }
}
