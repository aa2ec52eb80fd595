/*
 * Builds an editor panel that edits one shared ClickInEditData held in a MutableLiveData. The date
 * and address units are placed in groupItem at construction, and one row is built for each custom
 * title/body watermark. setData must run before any unit callback or the add dialog's save,
 * because clickInEditData is lateinit. Every edit changes the current value in place and reposts
 * that same object with postValue, so observers of the LiveData see the change.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditAddressUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditCustomTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditDateUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import logging.Logger

class CommonEdit1And2LayoutView(
    private val activity: BaseActivity
) : BaseEditDataLayoutView(activity) {

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_common_edit_1_and_2, this, true)

    /**
     * Reading this before setData assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var clickInEditData: MutableLiveData<ClickInEditData>

    private val groupItem by lazy { rootView.findViewById<LinearLayout>(R.id.groupItem) }
    private val editAddressUnit by lazy { EditAddressUnitLayoutView(activity) }
    private val editDateUnit by lazy { EditDateUnitLayoutView(activity) }
    private val editMarkUnit by lazy { EditTitleBodyUnitLayoutView(activity) }
    private val editCustomTextUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val btnAddCustom by lazy { rootView.findViewById<LinearLayout>(R.id.btnAddCustom) }
    private val groupCustomWatermark by lazy { rootView.findViewById<LinearLayout>(R.id.groupCustomWatermark) }

    init {
        // addView appends children in call order, so the date unit comes before the address unit.
        groupItem.addView(
            editDateUnit
        )
        groupItem.addView(
        editAddressUnit
        )

        btnAddCustom.setOnClickListener { showAddCustomDialog() }
    }

    private fun refreshCustomWatermarks(data: ClickInEditData) {
        // Clearing first means repeated calls replace the rows instead of duplicating them.
        groupCustomWatermark.removeAllViews()
        // Each row's callbacks capture the index it had when built. After removeAt(0) on a
        // three-item list, the row built for index 2 still targets index 2 until the rows are
        // rebuilt.
        data.customMarkListData.forEachIndexed { index, watermark ->
            val view = EditCustomTitleBodyUnitLayoutView(activity).apply {
                // The first lambda writes the edited item back and reposts the data. The trailing
                // lambda deletes the item.
                setData2(watermark, {
                    data.customMarkListData[index] = it
                    clickInEditData.postValue(data)
                    Logger.info("customMarkListData: ${data.customMarkListData[index].isChecked}")
                }) {
                    data.customMarkListData.removeAt(index)
                    clickInEditData.postValue(data)
                }
            }
            groupCustomWatermark.addView(view)
        }
    }

    private fun showAddCustomDialog() {
        val dialog = InputTitleBodyDialog()
        dialog.show(activity)
        dialog.setLabelText("添加自定义水印")
        dialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(
                title: String,
                body: String
            ) {
                // If the LiveData holds no value yet, the entered title and body are dropped.
                clickInEditData.value?.also {
                    it.customMarkListData.add(
                        MarkTitleBodyData().apply {
                            labelTitle = title
                            this.body = body
                        }
                    )
                    clickInEditData.postValue(it)
                }
            }
        })
    }

    override fun setData(
        clickInEditData: MutableLiveData<ClickInEditData>
    ) {
        // The reference is kept so the dialog and row callbacks can repost to the same LiveData
        // later.
        this.clickInEditData = clickInEditData
        // A null value leaves every unit unbound and builds no custom rows.
        clickInEditData.value?.also {
            editAddressUnit.bind(it.address) { data ->
                it.address = data
                clickInEditData.postValue(it)
            }
            editDateUnit.setData(
                it.date
            ) { data ->
                it.date = data
                clickInEditData.postValue(it)
            }
            editMarkUnit.bind(it.remark) { data ->
                it.remark = data
                clickInEditData.postValue(it)
            }
            editCustomTextUnit.bind(it.customText) { data ->
                it.customText = data
                clickInEditData.postValue(it)
            }
            refreshCustomWatermarks(it)
        }
    }

}
