/*
 * Renders a clock-in watermark card from a ClickInEditData. setData fills the date, lunar and
 * tiangan text rows, the two zodiac grids and a container of custom watermark views. Each text row
 * shows its text only when its data is checked; otherwise it is collapsed with GONE. Child views
 * are found lazily in the layout inflated at construction, and each setData call rebuilds the
 * custom views and refills both grids.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkZodiacData
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.adpter.ZodiacAdapter

class Common6LayoutView(context: Context) : BaseClockInLayoutView(context) {
    private val context = context

    private val layoutView =
        LayoutInflater.from(context).inflate(R.layout.layout_clock_in_watermark_common_6, this, true)

    private val groupBaseInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.group_base_info) }
    private val valueDate by lazy { layoutView.findViewById<TextView>(R.id.value_date) }
    private val valueLunar by lazy { layoutView.findViewById<TextView>(R.id.value_lunar) }
    private val valueChineseZodiac by lazy { layoutView.findViewById<TextView>(R.id.value_chinese_zodiac) }
    private val groupZodiac by lazy { layoutView.findViewById<ConstraintLayout>(R.id.group_zodiac) }
    private val line by lazy { layoutView.findViewById<View>(R.id.line) }
    private val recyclerZodiacBetter by lazy { layoutView.findViewById<RecyclerView>(R.id.recycler_zodiac_better) }
    private val recyclerZodiacWorse by lazy { layoutView.findViewById<RecyclerView>(R.id.recycler_zodiac_worse) }
    private val groupCustomInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.group_custom_info) }
    private val groupCustomWatermark1 by lazy { findViewById<LinearLayout>(R.id.group_custom_watermark_1) }


    private val betterZodiacAdapter by lazy { ZodiacAdapter() }
    private val worseZodiacAdapter by lazy { ZodiacAdapter() }


    /**
     * 设置文字是否可见
     */
    private fun setTextVisible(view: TextView, text: String, visible: Boolean) {
        // Hiding changes only visibility, so the previous text stays on the view.
        if (visible) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun setDate(data: MarkDateData) {
        // For year 2024, month 5, day 1 this shows 2024年5月1, with no suffix after the day.
        setTextVisible(valueDate, "${data.year}年${data.month}月${data.day}", data.isChecked)
    }

    private fun setLunar(data: MarkTitleBodyData) {
        setTextVisible(valueLunar, data.body, data.isChecked)
    }

    private fun setTianGan(data: MarkTitleBodyData) {
        setTextVisible(valueChineseZodiac, data.body, data.isChecked)
    }


    /**
     * 生肖宜忌
     */
    fun bindZodiac(data: MarkZodiacData, data1: MarkZodiacData) {
        // Only the first argument's isChecked controls the whole zodiac group, which holds both
        // grids.
        groupZodiac.visibility = if (data.isChecked) View.VISIBLE else View.GONE
        // Each call installs a new three-column vertical grid manager, but the adapters are
        // created once and reused, so setItems replaces their contents.
        recyclerZodiacBetter.layoutManager =
            GridLayoutManager(this.context, 3, GridLayoutManager.VERTICAL, false)
        recyclerZodiacBetter.adapter = betterZodiacAdapter
        betterZodiacAdapter.setItems(data.data)


        recyclerZodiacWorse.layoutManager =
            GridLayoutManager(this.context, 3, GridLayoutManager.VERTICAL, false)
        recyclerZodiacWorse.adapter = worseZodiacAdapter
        worseZodiacAdapter.setItems(data1.data)

    }


    override fun setData(data: ClickInEditData) {


        setDate(data.date)
        // zodiacRecommend feeds the better grid and zodiacAviods the worse grid.
        bindZodiac(data.zodiacRecommend, data.zodiacAviods)
        setLunar(data.lunar)
        setTianGan(data.tiangan)

        //设置自定义的签到水印
        groupCustomWatermark1.removeAllViews()
        // A non-empty list makes the container visible even when no entry is checked, leaving it
        // shown but empty.
        if (data.customMarkListData.size > 0) {
            groupCustomWatermark1.visibility = View.VISIBLE
            data.customMarkListData.forEach {
                // A view is built and styled for every entry, but only checked entries are added.
                val customView = CustomWaterMarkLayoutView(context).apply {
                    setData(it)
                    initMuteColor()
                }

                if (it.isChecked) {
                    groupCustomWatermark1.addView(customView)
                }
            }
        } else {
            groupCustomWatermark1.visibility = View.GONE
        }
    }

    /**
     * 基础信息区域的点击回调
     */
    fun setOnClickListener(onClick: () -> Unit) {
        // Only the base-info group receives the click, and the lambda is called without the
        // clicked view.
        groupBaseInfo.setOnClickListener { onClick() }
    }
}
