/*
 * Shows one MarkTitleBodyData as a row of the shared edit-unit layout: a label, a switch and a
 * tappable value. bind stores the data and the listener, then draws the row. A switch click and a
 * save from the input dialog both write into that same object and hand it to the listener. bind
 * must run before either user action, because both assert that the data is non-null.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog

class EditTitleBodyUnitLayoutView(
    private val activity: BaseActivity,
) : ConstraintLayout(activity) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view and the
     * lazy lookups below can find them.
     */
    private var rootView: View = LayoutInflater.from(context).inflate(R.layout.edit_unit_layout, this, true)

    private val switchCompat: SwitchCompat by lazy {
        rootView.findViewById(R.id.baseLayout_checkBox)
    }

    private val valueNameView: TextView by lazy { rootView.findViewById(R.id.baseLayout_labelNameView) }

    private val valueDataView: TextView by lazy { rootView.findViewById(R.id.baseLayout_valueDataTextView) }

    private var callBack: (MarkTitleBodyData) -> Unit = {}

    init {
        // Only the check state is copied and reported here; the row is not redrawn.
        switchCompat.setOnClickListener {
            titleBodyData?.isChecked = switchCompat.isChecked
            callBack.invoke(titleBodyData!!)
        }

        valueDataView.setOnClickListener { showInputDialog() }
    }

    /**
     * 数据
     */
    private var titleBodyData: MarkTitleBodyData? = null

    private fun showInputDialog() {
        val inputTitleBodyDialog: InputTitleBodyDialog = InputTitleBodyDialog()
        inputTitleBodyDialog.show(activity)
        inputTitleBodyDialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                titleBodyData?.isChecked = switchCompat.isChecked
                titleBodyData?.valueTitle = title
                titleBodyData?.body = body
                callBack.invoke(titleBodyData!!)
                updateViews()
            }
        })
    }

    private fun updateViews() {
        // Only an explicit false disables and dims the switch. Null data or canEdit true leaves it
        // enabled and checks it from isChecked.
        if (titleBodyData?.canEdit == false) {
            switchCompat.isEnabled = false

            switchCompat.alpha = 0.5f
        } else {
            switchCompat.isChecked = titleBodyData?.isChecked == true
        }

        valueNameView.text = titleBodyData?.labelTitle ?: ""
        // 内容
        if (titleBodyData?.body?.isEmpty() == true) {
            valueDataView.hint = "点击可编辑"
            valueDataView.text = ""
        } else {
            val text = (titleBodyData?.valueTitle) + " " + titleBodyData?.body
            valueDataView.text = text
        }
    }

    fun bind(data: MarkTitleBodyData, callBack: (MarkTitleBodyData) -> Unit) {
        this.callBack = callBack
        this.titleBodyData = data
        updateViews()
    }
}
