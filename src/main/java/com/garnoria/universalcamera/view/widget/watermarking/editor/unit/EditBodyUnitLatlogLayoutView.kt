/*
 * Shows the longitude and latitude entry of the watermark editor as a row with a title, a switch
 * and a value. bind stores the data and callback and renders them. Switch clicks write the checked
 * state back into that same object and pass it to the callback. Tapping the value has no effect.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData

class EditBodyUnitLatlogLayoutView(private val activity: BaseActivity) :
    ConstraintLayout(activity) {
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_edit_body_unit_list_item, this, true)
    private val mSwitchCompat by lazy { rootView.findViewById<SwitchCompat>(R.id.id_switch) }
    private val mValueName by lazy { rootView.findViewById<TextView>(R.id.id_tv_name) }
    private val mValueData by lazy { rootView.findViewById<TextView>(R.id.id_tv_data) }
    private var latlogData: MarkLatlogData? = null
    private var callback: ((MarkLatlogData) -> Unit) = {}

    init {
        mSwitchCompat.setOnClickListener(::onSwitchClick)
        mValueData.setOnClickListener(::onValueClick)
    }

    /**
     * Example: body is "" and the click turns the switch on, so the condition is false and nothing
     * is written or reported. A null body counts as not empty and lets the change through.
     */
    private fun onSwitchClick(v: View) {
        // Switching on is ignored while the body is empty
        if (latlogData?.body?.isEmpty() != true || !mSwitchCompat.isChecked) {
            latlogData?.isChecked = mSwitchCompat.isChecked
            callback.invoke(latlogData!!)
        }
    }

    private fun onValueClick(v: View) {
    }

    private fun refresh() {
        mValueName.text = latlogData?.labelTitle ?: ""
        // Non-editable entries are shown as always on and cannot be toggled.
        if (latlogData?.canEdit == false) {
            mSwitchCompat.alpha = 0.5F
            mSwitchCompat.isEnabled = false
            mSwitchCompat.isChecked = true
        } else {
            mSwitchCompat.isChecked = latlogData?.isChecked ?: false
        }
        // A latitude of exactly 0.0, or no bound data, counts as unset, so the hint appears even
        // when the longitude is non-zero. Otherwise longitude is shown on the first line and
        // latitude on the second.
        if ((latlogData?.latitude ?: 0.0) != 0.0) {
            mValueData.text =
                "${latlogData?.longitude}\n${latlogData?.latitude}"
        } else {
            mValueData.hint = "点击可编辑"
            mValueData.text = ""
        }
    }

    fun bind(data: MarkLatlogData, callBack: (MarkLatlogData) -> Unit) {
        callback = callBack
        latlogData = data
        refresh()
    }
}
