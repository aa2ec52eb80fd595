/*
 * Shows a bottom-anchored dialog with a date-time wheel and turns the chosen year, month, day,
 * hour, minute and second into a MarkDateData for the caller. Callers chain setOnClickCallBack
 * before show, and may set data so the result is written into that existing object instead of a
 * new one. initViews wires the save and cancel controls. Saving fills the object, hands it to the
 * callback, then dismisses, while cancel only dismisses. setupWindow makes the window full width
 * and as tall as its content, pinned to the bottom with a 0.4 dim behind it.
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
import app.common.TimeFormatter
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout

class PickDateDialog :BaseDialogFragment(){
    // 使用lazy委托实现延迟初始化
    private val cancelIcon by lazy { findView(R.id.cancelIcon) as ImageView }
    private val titleView by lazy { findView(R.id.titleView) as TextView }
    private val saveView by lazy { findView(R.id.saveView) as TextView }
    /**
     * Public, unlike the other views, so code outside the dialog can reach the wheel. Like them,
     * it is looked up once on first access and then cached.
     */
    val wheelLayout by lazy { findView(R.id.wheel_layout) as DatimeWheelLayout }

    interface OnClickCallBack{
        fun onSave(data: MarkDateData)
    }

    /**
     * When set, onSaveClick overwrites its six time fields in place, so the caller's own object
     * changes. When null, a fresh MarkDateData is built on save.
     */
    var data: MarkDateData? = null
    // 点击回调
    private var onClickCallBack: OnClickCallBack? = null

    fun show(fragment: FragmentActivity) {
        // showNow commits the fragment transaction synchronously instead of scheduling it.
        showNow(fragment.supportFragmentManager, "pick_date_dialog")
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
    private fun onSaveClick(view: View) {
        // With no callback, the wheel is not read and data stays untouched, but the dialog still
        // dismisses.
        onClickCallBack?.let {
            val data = (data ?: MarkDateData()).apply {
                year = wheelLayout.selectedYear.toString()
                // Year is stored as the plain number string, while month through second each pass
                // through TimeFormatter.padToTwoDigits first.
                month = TimeFormatter.padToTwoDigits(wheelLayout.selectedMonth.toString())
                day = TimeFormatter.padToTwoDigits(wheelLayout.selectedDay.toString())
                hour = TimeFormatter.padToTwoDigits(wheelLayout.selectedHour.toString())
                minute = TimeFormatter.padToTwoDigits(wheelLayout.selectedMinute.toString())
                second = TimeFormatter.padToTwoDigits(wheelLayout.selectedSecond.toString())
            }
            it.onSave(data)
        }
        dismiss()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pick_date
    }

    override fun initViews() {
        saveView.setOnClickListener { onSaveClick(it) }
        cancelIcon.setOnClickListener { onCancelClick(it) }

    }

    override fun initData() {
    }

    override fun setupWindow(window: Window?) {
        window?.apply {
            setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
            setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            attributes.dimAmount = 0.4f // 背景透明度
            // Assigning flags replaces the window's whole flag set with FLAG_DIM_BEHIND alone,
            // dropping any other flags set before.
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
    }

    /**
     * @description: 设置点击回调
     */
    fun setOnClickCallBack(onClick: OnClickCallBack): PickDateDialog {
        // Returns the dialog so the call can be chained with show.
        this.onClickCallBack = onClick
        return this
    }

}
