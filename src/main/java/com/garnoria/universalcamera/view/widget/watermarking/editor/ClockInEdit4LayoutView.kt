/*
 * Builds the clock-in watermark editor: an inflated layout holds fixed editing units for user,
 * date, address and remark, plus a rebuilt list of custom title and body marks. setData must run
 * first. It stores the shared MutableLiveData and binds each unit to a field of its current
 * ClickInEditData value. Every unit callback writes its edit back into that same data object and
 * reposts it with postValue, so observers see the change. The add button opens an input dialog,
 * and the saved title and body are appended as a new custom mark on the live value.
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
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import logging.Logger

class ClockInEdit4LayoutView(private val activity: BaseActivity) :
    BaseEditDataLayoutView(activity) {
    /**
     * Shared editing state. It is assigned only in setData, so reading it before then, for example
     * when saving the add-custom dialog, throws UninitializedPropertyAccessException.
     */
    private lateinit var clickInEditData: MutableLiveData<ClickInEditData>
    /**
     * With attachToRoot set to true, inflate returns this view itself, so the lookups below search
     * this view's own children.
     */
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_clock_in_edit4, this, true)
    private val groupItem by lazy { rootView.findViewById<LinearLayout>(R.id.groupItem) }
    private val clockInUserUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val addressUnit by lazy { EditAddressUnitLayoutView(activity) }
    private val dateUnit by lazy { EditDateUnitLayoutView(activity) }
    private val markUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val customTextUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val btnAddCustom by lazy { rootView.findViewById<LinearLayout>(R.id.btnAddCustom) }
    private val groupCustomWatermark by lazy {
        rootView.findViewById<LinearLayout>(
            R.id.groupCustomWatermark,
        )
    }

    init {
        // Children are added in this order, so the units appear as user, date, address, remark.
        groupItem.addView(clockInUserUnit)
        groupItem.addView(dateUnit)
        groupItem.addView(addressUnit)
        groupItem.addView(markUnit)
        btnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    /**
     * Clears the group and creates one custom unit per entry. Each callback captures the entry's
     * index at build time, and the list is rebuilt only when this runs again from setData.
     */
    private fun refreshCustomMarks(editData: ClickInEditData) {
        groupCustomWatermark.removeAllViews()
        editData.customMarkListData.forEachIndexed { index, data ->
            val unit = EditCustomTitleBodyUnitLayoutView(activity)
            unit.setData2(data, {
                editData.customMarkListData[index] = it
                clickInEditData.postValue(editData)
                Logger.info("customMarkListData: ${editData.customMarkListData[index].isChecked}")
            }, {
                editData.customMarkListData.removeAt(index)
                clickInEditData.postValue(editData)
            })
            groupCustomWatermark.addView(unit)
        }
    }

    private fun showAddCustomDialog() {
        InputTitleBodyDialog().also {
            it.show(activity)
            it.setLabelText("添加自定义水印")
            it.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
                override fun onSave(title: String, body: String) {
                    // If the live value is null, the typed title and body are not stored.
                    clickInEditData.value?.let {
                        it.customMarkListData.add(MarkTitleBodyData().also {
                            it.labelTitle = title
                            it.body = body
                        })
                        clickInEditData.postValue(it)
                    }
                }
            })
        }
    }

    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.clickInEditData = clickInEditData
        // Shadows the parameter with its current value. When that value is null, nothing is bound
        // and no custom marks are shown.
        val clickInEditData = clickInEditData.value
        if (clickInEditData != null) {
            clockInUserUnit.bind(clickInEditData.clockInUser) {
                clickInEditData.clockInUser = it
                this.clickInEditData.postValue(clickInEditData)
            }
            addressUnit.bind(clickInEditData.address) {
                clickInEditData.address = it
                this.clickInEditData.postValue(clickInEditData)
            }
            // Set before the date is handed to its unit, so the date unit receives it as
            // non-editable.
            clickInEditData.date.canEdit = false
            dateUnit.setData(clickInEditData.date) {
                clickInEditData.date = it
                this.clickInEditData.postValue(clickInEditData)
            }

            markUnit.bind(clickInEditData.remark) {
                clickInEditData.remark = it
                this.clickInEditData.postValue(clickInEditData)
            }
            customTextUnit.bind(clickInEditData.customText) {
                clickInEditData.customText = it
                this.clickInEditData.postValue(clickInEditData)
            }

            refreshCustomMarks(clickInEditData)
        }
    }
}
