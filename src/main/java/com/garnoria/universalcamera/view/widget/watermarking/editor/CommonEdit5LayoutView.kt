/*
 * Builds a watermark editing panel that binds one shared ClickInEditData, held in a
 * MutableLiveData, to four fixed unit views (date, address, phone model, camera model) and to one
 * view per custom title/body entry. Each unit's callback writes its edited value back into that
 * same data object and posts it through the LiveData. setData must run before any edit or dialog
 * save, because it sets the lateinit holder. The add button opens a dialog, and saving in that
 * dialog appends a new custom entry.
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

class CommonEdit5LayoutView(private val activity: BaseActivity) : BaseEditDataLayoutView(activity) {

    /**
     * Binding happens only when the LiveData currently holds a value. With a null value, no unit
     * receives data and the custom list views stay as they were. Every callback posts the same
     * mutated instance, and postValue delivers it asynchronously on the main thread.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData
        mClickInEditData.value?.let {
            // The date is always shown in this layout and cannot be switched off
            it.date.canEdit = false
            it.date.isChecked = true
            mEditDateUnit.setData(it.date) { data ->
                it.date = data
                mClickInEditData.postValue(it)
            }
            mEditAddressUnit.bind(it.address) { data ->
                it.address = data
                mClickInEditData.postValue(it)
            }
            mEditPhoneModelUnit.bind(it.phoneModel) { data ->
                it.phoneModel = data
                mClickInEditData.postValue(it)
            }
            mEditCameraModelUnit.bind(it.cameraModel) { data ->
                it.cameraModel = data
                mClickInEditData.postValue(it)
            }
            refreshCustomWatermarks(it)
        }
    }

    /**
     * This is declared before the init block so the inflated layout already exists when init
     * triggers the lazy lookups below. Passing true as attachToRoot adds the layout directly to
     * this view.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.base_edit_5_layout, this, true)

    private val mGroupItem: LinearLayout by lazy {
        contentView.findViewById(R.id.group_item)
    }

    private val mEditDateUnit: EditDateUnitLayoutView by lazy {
        EditDateUnitLayoutView(activity)
    }

    private val mEditAddressUnit: EditAddressUnitLayoutView by lazy {
        EditAddressUnitLayoutView(activity)
    }

    private val mEditPhoneModelUnit: EditBodyUnitLayoutView by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mEditCameraModelUnit: EditTitleBodyUnitLayoutView by lazy {
        EditTitleBodyUnitLayoutView(activity)
    }

    private val mBtnAddCustom: LinearLayout by lazy {
        contentView.findViewById(R.id.btn_add_custom)
    }

    private val mGroupCustomWatermark: LinearLayout by lazy {
        contentView.findViewById(R.id.group_custom_watermark)
    }

    init {
        // The order of these addView calls sets the on-screen order: date, address, phone model,
        // camera model.
        mGroupItem.addView(mEditDateUnit)
        mGroupItem.addView(mEditAddressUnit)
        mGroupItem.addView(mEditPhoneModelUnit)
        mGroupItem.addView(mEditCameraModelUnit)

        mBtnAddCustom.setOnClickListener {
            showInputTitleBodyDialog()
        }
    }

    private fun refreshCustomWatermarks(clickInEditData: ClickInEditData) {
        // Old views are cleared first so repeated calls don't stack duplicates. For example, a
        // list of three entries always yields exactly three unit views.
        mGroupCustomWatermark.removeAllViews()
        clickInEditData.customMarkListData.forEachIndexed { index, data ->
            val unit = EditCustomTitleBodyUnitLayoutView(activity)
            // Both callbacks capture the index fixed when this view was built. The first replaces
            // the entry at that index and the second removes it, and each one then posts the whole
            // data object.
            unit.setData2(data,
                { it ->
                    clickInEditData.customMarkListData[index] = it
                    clickInEditData.also(mClickInEditData::postValue)
                    Logger.info("customMarkListData: ${clickInEditData.customMarkListData[index].isChecked}")
                }, {
                    clickInEditData.customMarkListData.removeAt(index)
                    clickInEditData.also(mClickInEditData::postValue)
                }
            )
            mGroupCustomWatermark.addView(unit)
        }
    }

    private lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    private fun showInputTitleBodyDialog() {
        val dialog = InputTitleBodyDialog()
        dialog.show(activity)
        dialog.setLabelText("添加自定义水印")
        dialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // The new entry is appended to the current list and posted. The custom views in
                // this panel are rebuilt only when refreshCustomWatermarks runs again, which in
                // this class happens through setData.
                mClickInEditData.value?.let {
                    val customMarkListData = it.customMarkListData
                    val data = MarkTitleBodyData()
                    data.labelTitle = title
                    data.body = body
                    customMarkListData.add(data)
                    mClickInEditData.postValue(it)
                }
            }
        })
    }
}
