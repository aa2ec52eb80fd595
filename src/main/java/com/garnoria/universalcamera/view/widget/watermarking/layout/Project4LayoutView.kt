/*
 * Fills a clock-in watermark card from a ClickInEditData. setData hands each field group to a
 * private setter, which builds the display string and passes it, with the field's isChecked flag,
 * to updateTextView, which shows or hides one TextView. Child views are found lazily, so each
 * lookup runs on first use. Custom title/body entries are rebuilt as CustomWaterMarkLayoutView
 * children of one container on every setData call.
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
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Project4LayoutView(private val context: Context) : BaseClockInLayoutView(context) {
    /**
     * Inflating with attachToRoot true adds the layout's children to this view and returns this
     * view as the root, so layoutView and this search the same view tree.
     */
    private var layoutView: View = LayoutInflater.from(context).inflate(R.layout.widget_clock_in_info_layout_project_4, this, true)
    private val mGroupBaseInfo: LinearLayout by lazy { layoutView.findViewById(R.id.group_base_info) }
    private val mValueProjectName: TextView by lazy { layoutView.findViewById(R.id.value_project_name) }
    private val mValueTime: TextView by lazy { layoutView.findViewById(R.id.value_time) }
    private val mValueWeek: TextView by lazy { layoutView.findViewById(R.id.value_week) }
    private val mValueDate: TextView by lazy { layoutView.findViewById(R.id.value_date) }
    private val mValueWeather: TextView by lazy { layoutView.findViewById(R.id.value_weather) }
    private val mValueAddress: TextView by lazy { layoutView.findViewById(R.id.value_address) }
    private val mValueWorkUnit: TextView by lazy { layoutView.findViewById(R.id.value_work_unit) }
    private val mValuePhotographer: TextView by lazy { layoutView.findViewById(R.id.value_photographer) }
    /**
     * Looked up on this rather than on layoutView; both reach the same tree because the layout was
     * attached to this.
     */
    private val mGroupCustomWatermark1: LinearLayout by lazy { findViewById(R.id.group_custom_watermark_1) }
    private val mGroupCustomInfo: LinearLayout by lazy { layoutView.findViewById(R.id.group_custom_info) }

    /**
     * Checked fields get new text and VISIBLE. Unchecked ones become GONE, which frees their
     * layout space but keeps their old text. A null textView is skipped by the safe calls.
     */
    private fun updateTextView(textView: TextView?, content: String?, isChecked: Boolean) {
        if (isChecked) {
            textView?.text = content
            textView?.visibility = View.VISIBLE
        } else {
            textView?.visibility = View.GONE
        }
    }

    /**
     * Shows the label, a full-width colon, then addressName, falling back to body when addressName
     * is empty; e.g. addressName "" and body "X" gives labelTitle + "：X".
     */
    private fun setAddress(markAddressData: MarkAddressData) {
        updateTextView(
            mValueAddress,
            markAddressData.labelTitle + "：" + markAddressData.addressName.ifEmpty { markAddressData.body },
            markAddressData.isChecked
        )
    }

    /**
     * Joins the values with the 年 and 月 separators, so year y, month m, day d render as y年m月d.
     */
    private fun setDate(markDateData: MarkDateData) {
        updateTextView(
            mValueDate,
            "${markDateData.year}年${markDateData.month}月${markDateData.day}",
            markDateData.isChecked
        )
    }

    private fun setPhotographer(markTitleBodyData: MarkTitleBodyData) {
        updateTextView(
            mValuePhotographer,
            markTitleBodyData.labelTitle + "：" + markTitleBodyData.body,
            markTitleBodyData.isChecked
        )
    }

    /**
     * Only the body is shown here, with no label prefix; setTime and setWeek likewise show bare
     * values.
     */
    private fun setProjectName(markTitleBodyData: MarkTitleBodyData) {
        updateTextView(mValueProjectName, markTitleBodyData.body, markTitleBodyData.isChecked)
    }

    private fun setTime(markDateData: MarkDateData) {
        updateTextView(mValueTime, "${markDateData.hour}:${markDateData.minute}", markDateData.isChecked)
    }

    private fun setWeather(markWeatherData: MarkWeatherData) {
        updateTextView(
            mValueWeather,
            markWeatherData.labelTitle + "：" + markWeatherData.body,
            markWeatherData.isChecked
        )
    }

    private fun setWeek(markDateData: MarkDateData) {
        updateTextView(mValueWeek, markDateData.weekday, markDateData.isChecked)
    }

    private fun setWorkUnit(markTitleBodyData: MarkTitleBodyData) {
        updateTextView(
            mValueWorkUnit,
            markTitleBodyData.labelTitle + "：" + markTitleBodyData.body,
            markTitleBodyData.isChecked
        )
    }

    /**
     * setDate, setWeek and setTime all read data.date and its single isChecked flag, so date,
     * weekday and time are shown or hidden together.
     */
    override fun setData(data: ClickInEditData) {
        setDate(data.date)
        setWeek(data.date)
        setTime(data.date)
        setAddress(data.address)
        setWeather(data.weather)
        setPhotographer(data.photographer)
        setProjectName(data.projectName)
        setWorkUnit(data.workUnit)

        // Clearing first keeps repeated setData calls from stacking duplicate custom entries.
        mGroupCustomWatermark1.removeAllViews()
        // A non-empty list makes the container visible even when no entry is checked, in which
        // case it stays visible but has no children.
        if (data.customMarkListData.size > 0) {
            mGroupCustomWatermark1.visibility = VISIBLE
            // Every entry gets a fresh view with initBlackColor applied, but only checked entries
            // are attached; unchecked ones are built and then dropped.
            data.customMarkListData.forEachIndexed { index, markTitleBodyData ->
                val layoutView = CustomWaterMarkLayoutView(context)
                layoutView.setData(markTitleBodyData)
                layoutView.initBlackColor()
                if (markTitleBodyData.isChecked) {
                    mGroupCustomWatermark1.addView(layoutView)
                }
            }
        } else {
            mGroupCustomWatermark1.visibility = GONE
        }
    }
}
