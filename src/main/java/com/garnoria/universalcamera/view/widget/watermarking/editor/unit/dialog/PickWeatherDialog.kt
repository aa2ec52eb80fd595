/*
 * Shows a bottom-anchored dialog listing weather choices in a vertical RecyclerView and reports
 * the tapped choice as a MarkWeatherData. The list content comes from updateData, which forwards
 * to PickWeatherAdapter, and the receiver comes from setOnClickCallBack. initViews installs the
 * layout manager and adapter and turns each item click into a callback followed by dismiss. The
 * cancel icon only dismisses. The window setup matches PickDateDialog: full width, content height,
 * pinned to the bottom with a 0.4 dim.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.adpater.PickWeatherAdapter

class PickWeatherDialog: BaseDialogFragment(){
    // 使用lazy委托实现延迟初始化
    private val cancelIcon by lazy { findView(R.id.cancelIcon) as ImageView }
    private val titleView by lazy { findView(R.id.titleView) as TextView }
    private val weatherList by lazy { findView(R.id.weatherList) as RecyclerView }
    /**
     * Built lazily on first access, so updateData can fill it even before initViews attaches it to
     * the list.
     */
    private val adapter by lazy { PickWeatherAdapter() }

    interface OnClickCallBack{
        fun onSave(data: MarkWeatherData)
    }

    // 点击回调
    private var onClickCallBack: OnClickCallBack? = null

    fun show(fragment: FragmentActivity) {
        showNow(fragment.supportFragmentManager, "pick_date_dialog")
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }


    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pick_weather
    }

    override fun initViews() {
        cancelIcon.setOnClickListener { onCancelClick(it) }
        weatherList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        weatherList.adapter = adapter
        // A tap with no callback set still dismisses the dialog, and the chosen item is discarded.
        adapter.setOnItemClickListener { data ->
            onClickCallBack?.onSave(data)
            dismiss()
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setupWindow(window: Window?) {
        window?.apply {
            setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
            setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            attributes.dimAmount = 0.4f // 背景透明度
            // Assigning flags replaces the whole flag set with FLAG_DIM_BEHIND alone, dropping any
            // other flags set earlier.
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
    }

    /**
     * 更新弹窗内容数据
     * @param data 需要展示的天气数据
     */
    fun updateData(data: MarkWeatherData) {
        // Only hands the data to the adapter; how the items are built from it is decided there.
        adapter.setWeatherData(data)
    }

    /**
     * @description: 设置点击回调
     */
    fun setOnClickCallBack(onClick: OnClickCallBack): PickWeatherDialog {
        // Returns the dialog so the call can be chained with updateData and show.
        this.onClickCallBack = onClick
        return this
    }

}
