/*
 * Shows one editable title/body row of the watermark editor: a switch, a label and a value text,
 * all from the shared unit layout. setData2 must run before any tap, because the switch listener
 * and the save path force-unwrap the stored data. Tapping the value opens an input/delete dialog
 * prefilled with the current title and body. Saving writes the switch state and both texts back
 * into the same data object, reports it through the callback and rebinds. Deleting only forwards
 * to the delete callback.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputDeleteDialog
import logging.Logger

/**
 * 自定义标题、内容
 * 标题-点击可编辑,内容-点击可编辑
 */
class EditCustomTitleBodyUnitLayoutView(val activity: BaseActivity) : ConstraintLayout(activity) {

    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.view_widget_mark_editor_unit_base, this, true)
    private val switchCompat by lazy { rootView.findViewById<SwitchCompat>(R.id.switch_compat) }
    private val valueName by lazy { rootView.findViewById<TextView>(R.id.value_name) }
    private val valueData by lazy { rootView.findViewById<TextView>(R.id.value_data) }
    private var callBack: (MarkTitleBodyData) -> Unit = {}
    private var deleteCallBack: () -> Unit = {}
    private var titleBodyData: MarkTitleBodyData? = null
    /**
     * Keeps a reference to data rather than a copy, so later switch and dialog edits change the
     * caller's object in place, then fills the views from it.
     */
    fun setData2(
        data: MarkTitleBodyData,
        callBack: (MarkTitleBodyData) -> Unit,
        deleteCallBack: () -> Unit
    ) {
        Logger.info("setData(data: ${data.isChecked}")
        this.callBack = callBack
        this.deleteCallBack = deleteCallBack
        this.titleBodyData = data
        bindViews()
    }

    private fun showDeleteDialog() {
        val pickTitleBodyDialog = InputDeleteDialog()
        pickTitleBodyDialog.show(activity)
        // The inputs are filled after show(), taking the title and body the row currently holds.
        pickTitleBodyDialog.titleInput.setText(titleBodyData?.labelTitle)
        pickTitleBodyDialog.bodyInput.setText(titleBodyData?.body)
        pickTitleBodyDialog.setOnClickCallBack(object :
            InputDeleteDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                titleBodyData?.isChecked = switchCompat.isChecked
                titleBodyData?.labelTitle = title
                titleBodyData?.body = body
                // The callback runs before the rebind, so the caller sees the edited object before
                // the row shows it.
                callBack(titleBodyData!!)
                bindViews()
            }

            override fun onDelete() {
                deleteCallBack()
            }

        })

    }


    init {
        // A toggle changes only isChecked and reports the whole object; title and body stay as
        // they are.
        switchCompat.setOnClickListener {
            titleBodyData?.isChecked = switchCompat.isChecked
            callBack(titleBodyData!!)
        }
        valueData.setOnClickListener { showDeleteDialog() }
    }

    private fun bindViews() {
        switchCompat.isChecked = titleBodyData?.isChecked ?: false
        valueName.text = titleBodyData?.labelTitle ?: ""
        // Only an empty body shows the hint and clears the text. Otherwise the value title and
        // body are joined with one space, e.g. value title "A" and body "B" show "A B".
        if (titleBodyData?.body?.isEmpty() == true) {
            valueData.hint = "点击可编辑"
            valueData.text = ""
        } else {
            valueData.text = buildString {
                append(titleBodyData?.valueTitle)
                append(" ")
                append(titleBodyData?.body)
            }
        }


    }

}
