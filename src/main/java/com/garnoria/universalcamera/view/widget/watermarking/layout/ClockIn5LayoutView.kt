/*
 * Fills a clock-in watermark layout with user, date, time and address taken from a
 * ClickInEditData. Each setter either writes formatted text and shows its view, or hides the view
 * when that field is unchecked. setData then clears the custom container and refills it with a
 * view for each checked entry in customMarkListData. Views resolve lazily from the layout inflated
 * at construction, and each setData call fully replaces what the previous one showed.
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
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

/**
 * 水印视图
 */
class ClockIn5LayoutView(context: Context) : BaseClockInLayoutView(
    context
) {
    /**
     * With attachToRoot set to true, inflate returns this view as the root, so the lazy lookups
     * below and the plain findViewById for the custom container find the same children.
     */
    private val layoutView = LayoutInflater.from(context).inflate(R.layout.layout_water_mark_yellow, this, true)
    /**
     * 基础信息
     */
    private val mGroupBaseInfo:ConstraintLayout by lazy { layoutView.findViewById(R.id.mGroupBaseInfo) }
    /**
     * ├── 时间
     */
    private val mValueTime:MultiShadowTextView by lazy { layoutView.findViewById(R.id.mValueTime) }
    /**
     * ├── 日期
     */
    private val mValueDate:MultiShadowTextView by lazy { layoutView.findViewById(R.id.mValueDate) }
    /**
     * ├── 地址
     */
    private val mValueAddress:MultiShadowTextView by lazy { layoutView.findViewById(R.id.mValueAddress) }
    /**
     * ├── 人员
     */
    private val mValueClockInUser:MultiShadowTextView by lazy { layoutView.findViewById(R.id.mValueClockInUser) }
    /**
     * 自定义信息
     */
    private val mGroupCustomInfo:LinearLayout by lazy { layoutView.findViewById(R.id.mGroupCustomInfo) }

    private val mGroupCustomWatermark1: LinearLayout by lazy { findViewById(R.id.mGroupCustomWatermark1) }

    /**
     * Only the base-info group receives the click. The lambda is wrapped in a View.OnClickListener
     * that ignores the clicked view.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener { listener.invoke() }
    }

    /**
     * Hiding leaves the previous text in place. A later call with isChecked true replaces it.
     */
    private fun setTextOrHide(view: TextView, text: String, isChecked: Boolean) {
        if (isChecked) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * The address name wins whenever it is non-empty; body is shown only when addressName is "".
     */
    private fun setAddress(markAddressData: MarkAddressData) {
        val title: String =
            if (markAddressData.addressName.isEmpty()) markAddressData.body else markAddressData.addressName
        setTextOrHide(mValueAddress, title, markAddressData.isChecked)
    }

    private fun setClockInUser(clockInUser: MarkTitleBodyData) {
        setTextOrHide(mValueClockInUser, clockInUser.body, clockInUser.isChecked)
    }

    private fun setDate(date: MarkDateData) {
        setTextOrHide(mValueDate, "${date.year}年${date.month}月${date.day}日 ${date.weekday}", date.isChecked)
    }

    private fun setTime(date: MarkDateData) {
        // For example, hour 14 with minute 5 renders "14:5", because the values are interpolated
        // without padding.
        setTextOrHide(mValueTime, "${date.hour}:${date.minute}", date.isChecked)
    }


    override fun setData(data: ClickInEditData) {
        setClockInUser(data.clockInUser)
        setDate(data.date)
        // Both date and time come from the same MarkDateData, so they share one visibility flag.
        setTime(data.date)
        setAddress(data.address)
        // Removing old children here keeps entries from earlier setData calls from being shown
        // twice.
        mGroupCustomWatermark1.removeAllViews()
        // An empty list hides the whole container. A non-empty list shows it, even when no entry
        // ends up attached.
        if (data.customMarkListData.size>0) {
            mGroupCustomWatermark1.visibility = View.VISIBLE
            data.customMarkListData.forEach {
                val customWaterMarkLayoutView = CustomWaterMarkLayoutView(context)
                customWaterMarkLayoutView.setData(it)
                if (it.isChecked) {
                    mGroupCustomWatermark1.addView(customWaterMarkLayoutView)
                }
            }

        }else {
            mGroupCustomWatermark1.visibility = View.GONE
        }
    }

}
