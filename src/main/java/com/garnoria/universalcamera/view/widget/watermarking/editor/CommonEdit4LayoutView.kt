/*
 * Builds a watermark editing panel with fixed units for steps, date and address, plus a list of
 * user-defined title/body marks. setData must run first: it stores the shared LiveData, presets
 * edit flags, and binds each unit with a callback that writes the edited value into the same
 * ClickInEditData and posts it. It then rebuilds the custom mark rows. The add button opens an
 * input dialog whose save appends a mark and posts the data, and each custom row replaces or
 * removes its entry by list index.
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

class CommonEdit4LayoutView(internal val activity: BaseActivity) : BaseEditDataLayoutView(activity) {
    /**
     * Assigned only in setData, so a dialog save before setData throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view. It is
     * declared before the lazy lookups, which the init block reads only after this initializer has
     * run.
     */
    internal val rootView: View = LayoutInflater.from(context).inflate(R.layout.common_edit_4_layout, this, true)
    private val mGroupItem by lazy { rootView.findViewById<LinearLayout>(R.id.group_item) }

    private val mEditStepsUnit by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mEditDateUnit by lazy {
        EditDateUnitLayoutView(activity)
    }

    private val mEditAddressUnit by lazy {
        EditAddressUnitLayoutView(activity)
    }

    private val mBtnAddCustom by lazy { rootView.findViewById<LinearLayout>(R.id.btn_add_custom) }
    private val mGroupCustomWatermark by lazy { rootView.findViewById<LinearLayout>(R.id.group_custom_watermark) }

    /**
     * The order of the addView calls sets the on-screen order: steps, then date, then address.
     */
    init {
        mGroupItem.addView(mEditStepsUnit)
        mGroupItem.addView(mEditDateUnit)
        mGroupItem.addView(mEditAddressUnit)

        mBtnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    private fun showAddCustomDialog() {
        val inputTitleBodyDialog = InputTitleBodyDialog()
        inputTitleBodyDialog.show(activity)
        inputTitleBodyDialog.setLabelText("添加自定义水印")
        inputTitleBodyDialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // If the LiveData holds no value, the entered title and body are dropped without
                // notice.
                mClickInEditData.value?.let { clickInEditData ->
                    clickInEditData.customMarkListData.add(MarkTitleBodyData().apply {
                        this.labelTitle = title
                        this.body = body
                    })
                    // The same mutated instance is posted back rather than a copy.
                    this@CommonEdit4LayoutView.mClickInEditData.postValue(clickInEditData)
                }
            }
        })
    }

    /**
     * 根据数据重建自定义水印列表
     */
    private fun refreshCustomMarks(data: ClickInEditData){
        mGroupCustomWatermark.removeAllViews()
        // Each row keeps the index it had when built; its edit callback replaces the element at
        // that index, and its delete callback removes it.
        for((index,itemData) in data.customMarkListData.withIndex()){
            run {
                val view = EditCustomTitleBodyUnitLayoutView(activity)
                view.setData2(itemData, { it ->
                    data.customMarkListData[index] = it
                    mClickInEditData.postValue(data)
                    Logger.info("customMarkListData: ${data.customMarkListData[index].isChecked}")
                }, {
                    data.customMarkListData.removeAt(index)
                    mClickInEditData.postValue(data)
                })
                mGroupCustomWatermark.addView(view)
            }
        }
    }

    /**
     * When the LiveData has no current value, only the reference is stored and nothing is bound.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData
        mClickInEditData.value?.let { clickInEditData ->
            // 提前将步数设置为不可编辑
            clickInEditData.steps.apply {
                // Steps are forced checked and non-editable before binding, so the steps unit
                // receives these flags.
                canEdit = false
                isChecked = true
            }
            // 提前将日期设置为可编辑
            clickInEditData.date.apply {
                canEdit = true
            }
            // 提前将天气设置为可编辑
            clickInEditData.weather.apply {
                canEdit = true
            }

            // Each unit callback stores the returned value on the shared object and posts it, so
            // observers see every single edit.
            mEditStepsUnit.bind(clickInEditData.steps) {
                clickInEditData.steps = it
                mClickInEditData.postValue(clickInEditData)
            }
            mEditAddressUnit.bind(clickInEditData.address) {
                clickInEditData.address = it
                mClickInEditData.postValue(clickInEditData)
            }
            mEditDateUnit.setData(clickInEditData.date) {
                clickInEditData.date = it
                mClickInEditData.postValue(clickInEditData)
            }

            // Runs after the fixed units are bound; calling setData again clears and recreates
            // every custom row.
            refreshCustomMarks(clickInEditData)
        }
    }
}
