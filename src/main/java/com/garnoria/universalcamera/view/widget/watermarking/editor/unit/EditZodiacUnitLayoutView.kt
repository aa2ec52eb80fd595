/*
 * Shows one MarkZodiacData as a row of the shared edit-unit layout, with the switch fixed on,
 * disabled and dimmed. The value is the data's list joined with dots. Tapping it opens
 * InputBodyDialog prefilled with that text. Saving splits the entry on dots into a new list,
 * stores it in the bound object, passes it to the listener and redraws. bind must run before a
 * save, which asserts that the data is non-null.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.MarkZodiacData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputBodyDialog

class EditZodiacUnitLayoutView constructor(
    private val activity: BaseActivity,
) : ConstraintLayout(activity) {

    private var rootView: View = LayoutInflater.from(context).inflate(R.layout.edit_unit_layout, this, true)

    private val switchCompat: SwitchCompat by lazy {
        rootView.findViewById(R.id.baseLayout_checkBox)
    }

    private val valueNameView: TextView by lazy { rootView.findViewById(R.id.baseLayout_labelNameView) }

    private val valueDataView: TextView by lazy { rootView.findViewById(R.id.baseLayout_valueDataTextView) }

    private var callBack: (MarkZodiacData) -> Unit = {}

    init {
        valueDataView.setOnClickListener { showInputDialog() }
        // Set once at construction and not touched by bind or updateViews, so the switch stays
        // checked and cannot be toggled.
        switchCompat.isEnabled = false
        switchCompat.alpha = 0.5f
        switchCompat.isChecked = true
    }

    /**
     * 数据
     */
    private var zodiacData: MarkZodiacData? = null

    private fun updateViews() {
        valueNameView.text = zodiacData?.labelTitle ?: ""
        // 内容
        if (zodiacData?.data?.isEmpty() == true) {
            valueDataView.text = ""
        } else {
            zodiacData?.data?.joinToString(".")
            valueDataView.text = zodiacData?.data?.joinToString(".")
        }
    }

    private fun showInputDialog() {
        val inputBodyDialog = InputBodyDialog()
        inputBodyDialog.show(activity)
        inputBodyDialog.setBodyText(zodiacData?.data?.joinToString("."))
        inputBodyDialog.setOnClickCallBack(object : InputBodyDialog.OnClickCallBack {
            override fun onSave(body: String) {
                // 输入保存内容
                zodiacData?.let {
                    val newBody = ArrayList<String>()
                    // split keeps empty pieces, so "A..B" gives ["A","","B"], and an empty entry
                    // gives a one-item list holding an empty string.
                    newBody.addAll(body.split("."))
                    it.data = newBody
                }


                callBack.invoke(zodiacData!!)
                updateViews()
            }

        })
    }
    
    fun bind(data: MarkZodiacData, callBack: (MarkZodiacData) -> Unit) {
        this.callBack = callBack
        this.zodiacData = data
        updateViews()
    }
}
