/*
 * Shows one editable title/body entry of a watermark as a label, a toggle switch and a body text
 * that opens an input dialog when tapped. bind stores the entry and the change callback, and
 * updateViews then copies the entry into the widgets. The switch and the dialog's save both write
 * into the same markData object and report it through that callback.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputBodyDialog

class EditBodyUnitLayoutView(private val activity: BaseActivity) : ConstraintLayout(activity) {

    private val rootView = LayoutInflater.from(context).inflate(R.layout.view_mark_body, this, true)
    private val switchCompat by lazy { rootView.findViewById<SwitchCompat>(R.id.switchCompat) }
    private val valueName by lazy { rootView.findViewById<TextView>(R.id.value_name) }
    private val valueData by lazy { rootView.findViewById<TextView>(R.id.value_data) }
    private var callback: (MarkTitleBodyData) -> Unit = { }

    fun bind(data: MarkTitleBodyData, callBack: (MarkTitleBodyData) -> Unit) {
        this.callback = callBack
        this.markData = data
        updateViews()
    }

    private fun updateViews() {
        valueName.text = markData?.labelTitle ?: ""
        // An entry that cannot be edited gets a dimmed, disabled switch that is forced on. A null
        // entry falls to the else branch and shows unchecked.
        if (markData?.canEdit == false) {
            switchCompat.alpha = 0.5f
            switchCompat.isEnabled = false
            switchCompat.isChecked = true
        } else {
            switchCompat.isChecked = markData?.isChecked ?: false
        }


        // An empty body shows the hint and clears any earlier text, so a rebound view does not
        // keep the previous body.
        if (markData?.body?.isEmpty() == true) {
            valueData.hint = "点击可编辑"
            valueData.text = ""
            return
        }
        valueData.text = markData?.body
    }

    /**
     * The listeners read markData only when clicked, so they see whatever bind stored last.
     */
    init {
        switchCompat.setOnClickListener {
            markData?.isChecked = switchCompat.isChecked
            callback(markData!!)
        }
        valueData.setOnClickListener {
            showBodyDialog()
        }
    }

    private fun showBodyDialog() {
        val montheName = InputBodyDialog()
        montheName.show(activity)
        montheName.bindData(markData)
        montheName.setOnClickCallBack(object : InputBodyDialog.OnClickCallBack {
            override fun onSave(body: String) {
                // The current switch state is copied in as well, so the callback gets both changes
                // in one object.
                markData?.isChecked = switchCompat.isChecked
                markData?.body = body
                callback(markData!!)
                updateViews()
            }
        })
    }


    var markData: MarkTitleBodyData? = null
}
