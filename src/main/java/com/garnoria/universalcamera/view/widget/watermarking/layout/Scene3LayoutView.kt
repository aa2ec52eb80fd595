/*
 * Inflates a watermark layout into this view and fills it from ClickInEditData. The time, weekday
 * and date texts are shown or hidden together by the date's checked flag, and the custom watermark
 * group is rebuilt from scratch on every setData call. Child views are looked up lazily from the
 * inflated tree on first use, and the lambda overload of setOnClickListener forwards taps from the
 * base info group only.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Scene3LayoutView(context: Context) : BaseClockInLayoutView(context) {
    private val context24: Context = context


    /**
     * Because attachToRoot is true, inflate returns this view itself, so lookups through
     * layoutView and the plain findViewById used for customWatermarkGroup search the same tree.
     */
    private val layoutView: View =
        LayoutInflater.from(context).inflate(R.layout.view_watermark_scene3, this, true)

    private val baseInfoGroup: LinearLayout by lazy {
        layoutView.findViewById(R.id.baseInfoGroup)
    }

    private val valueTime: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.valueTime)
    }
    private val valueWeek: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.valueWeek)
    }

    private val valueDate: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.valueDate)
    }

    private val customWatermarkGroup: LinearLayout by lazy {
        findViewById(R.id.customWatermarkGroup)
    }

    // 通用的文本显示/隐藏处理
    private fun setTextIfChecked(textView: TextView, text: String, isChecked: Boolean) {
        // When a field is unchecked, its old text stays in place and only the visibility changes.
        if (isChecked) {
            textView.text = text
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    // 设置日期相关信息
    private fun setDate(dateData: MarkDateData) {
        setTextIfChecked(
            valueDate, "${dateData.year}年${dateData.month}月${dateData.day}日",
            dateData.isChecked
        )
        setTextIfChecked(valueWeek, dateData.weekday, dateData.isChecked)
        // Fields are interpolated without padding, so hour 9 and minute 5 render as 9:5.
        setTextIfChecked(valueTime, "${dateData.hour}:${dateData.minute}", dateData.isChecked)
    }


    override fun setData(data: ClickInEditData) {
        setDate(data.date)

        // Clearing first keeps repeated setData calls from stacking duplicate rows.
        customWatermarkGroup.removeAllViews()

        // Visibility follows the list size, not the number of checked items: two unchecked entries
        // leave the group visible but empty.
        if (data.customMarkListData.size > 0) {
            customWatermarkGroup.visibility = VISIBLE
            data.customMarkListData.forEach { customMarkData ->
                val customMarkLayout = CustomWaterMarkLayoutView(context24)
                customMarkLayout.setData(customMarkData)
                if (customMarkData.isChecked) {
                    customWatermarkGroup.addView(customMarkLayout)
                }
            }
        } else {
            customWatermarkGroup.visibility = GONE
        }


    }

    /**
     * This overloads View.setOnClickListener rather than replacing it, and taps outside
     * baseInfoGroup are not forwarded.
     */
    fun setOnClickListener(listener: () -> Unit) {
        baseInfoGroup.setOnClickListener { listener.invoke() }
    }


}
