/*
 * Shows one date row of the watermark editor: a switch, a label the user cannot edit and a
 * "year.month.day hour:minute" value. setData must run before any tap, because the listeners
 * force-unwrap the stored data. Tapping the value opens a date picker. On save, the picked fields
 * are copied into the existing data object, with month through second passed through
 * TimeFormatter.padToTwoDigits, and picked is set to true. The row is then rebound and the object
 * is passed to the callback. When canEdit is false, the switch is forced on, dimmed and disabled.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.PickDateDialog
import app.common.TimeFormatter

/**
 * 年、月、日、时、分、秒
 * 标题-无法编辑
 * 内容-点击可编辑
 */
class EditDateUnitLayoutView(val activity: BaseActivity) : ConstraintLayout(activity) {

    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.view_widget_mark_editor_unit_base, this, true)
    private val switchCompat by lazy { rootView.findViewById<SwitchCompat>(R.id.switch_compat) }
    private val valueName by lazy { rootView.findViewById<TextView>(R.id.value_name) }
    private val valueData by lazy { rootView.findViewById<TextView>(R.id.value_data) }
    private var callBack: (MarkDateData) -> Unit = {}
    private var dateData: MarkDateData? = null
    /**
     * Stores a reference to data, not a copy, so the picker and switch change the caller's object
     * directly, then binds the views.
     */
    fun setData(
        data: MarkDateData,
        callBack: (MarkDateData) -> Unit
    ) {
        this.callBack = callBack
        this.dateData = data
        bindViews()
    }

    private fun showDatePicker() {
        val pickDateDialog = PickDateDialog()
        pickDateDialog.show(activity)
        pickDateDialog.setOnClickCallBack(object : PickDateDialog.OnClickCallBack {
            override fun onSave(data: MarkDateData) {
                // The fields are written into the object held since setData, not replaced, so the
                // caller's instance already holds the new date when the callback runs.
                dateData?.apply {
                    this.year = data.year
                    this.month = TimeFormatter.padToTwoDigits(data.month)
                    this.day = TimeFormatter.padToTwoDigits(data.day)
                    this.hour = TimeFormatter.padToTwoDigits(data.hour)
                    this.minute = TimeFormatter.padToTwoDigits(data.minute)
                    this.second = TimeFormatter.padToTwoDigits(data.second)
                    this.picked = true
                }
                // Here the row is rebound before the callback runs, the opposite order from the
                // title/body row's save.
                bindViews()
                callBack(dateData!!)
            }
        })

    }

    init {

        // Only isChecked is changed and reported. While the switch is disabled because canEdit is
        // false, it takes no clicks.
        switchCompat.setOnClickListener {
            dateData?.isChecked = switchCompat.isChecked
            callBack(dateData!!)
        }
        valueData.setOnClickListener { showDatePicker() }
    }

    private fun bindViews() {
        valueName.text = dateData?.labelTitle ?: ""
        // Only an explicit false locks the switch. Null data takes the else branch and shows the
        // switch unchecked.
        if (dateData?.canEdit == false ) {
            switchCompat.alpha = 0.5f
            switchCompat.isChecked = true
            switchCompat.isEnabled = false
        } else {
            switchCompat.isChecked = dateData?.isChecked ?: false
        }
        // Seconds are stored but not shown, e.g. fields 1, 02, 03, 04, 05 display as "1.02.03
        // 04:05".
        valueData.text = buildString {
            append(dateData?.year)
            append(".")
            append(dateData?.month)
            append(".")
            append(dateData?.day)
            append(" ")
            append(dateData?.hour)
            append(":")
            append(dateData?.minute)
        }
    }

}
