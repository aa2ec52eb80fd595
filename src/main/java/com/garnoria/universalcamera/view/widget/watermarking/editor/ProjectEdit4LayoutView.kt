/*
 * Builds the editor panel for a project-style watermark: it inflates a layout, stacks fixed edit
 * units for date, weather, address, construction unit and photographer, and lists user-added
 * title/body marks below them. setData stores the shared MutableLiveData and binds each unit. Each
 * unit's callback writes its changed field into the current ClickInEditData and posts that same
 * object back. The add-custom button reads mClickInEditData, so setData must run before it is
 * tapped, or the lateinit access throws.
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
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitWeatherView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditCustomTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditDateUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import logging.Logger

class ProjectEdit4LayoutView(internal val activity: BaseActivity) : BaseEditDataLayoutView(activity) {

    /**
     * Because attachToRoot is true, inflate returns this view itself, so the findViewById lookups
     * below search the children just inflated into it.
     */
    internal var inflatedView: View = LayoutInflater.from(context).inflate(R.layout.widget_layout_edit_layout, this, true)


    /**
     * Assigned only in setData; every edit callback mutates its current value and re-posts it.
     */
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>


    private val mGroupItem: LinearLayout by lazy { inflatedView.findViewById(R.id.group_item) }

    // 时间
    private val mEditDateUnit: EditDateUnitLayoutView by lazy { EditDateUnitLayoutView(activity) }

    // 天气
    private val mEditWeatherUnit: EditBodyUnitWeatherView by lazy { EditBodyUnitWeatherView(activity) }

    // 地点
    private val mEditAddressUnit: EditAddressUnitLayoutView by lazy { EditAddressUnitLayoutView(activity) }

    // 施工单位
    private val mEditConstructionUnitUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }

    // 摄影者
    private val mEditPhotographerUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }

    // 添加自定义
    private val mBtnAddCustom: LinearLayout by lazy { inflatedView.findViewById(R.id.btn_add_custom) }

    // 自定义水印
    private val mGroupCustomWatermark: LinearLayout by lazy {
        inflatedView.findViewById(
            R.id.group_custom_watermark
        )
    }


    /**
     * The order of these addView calls sets the top-to-bottom order of the units on screen; each
     * lazy unit is created on its first access here.
     */
    init {
        mGroupItem.addView(mEditDateUnit)
        mGroupItem.addView(mEditWeatherUnit)
        mGroupItem.addView(mEditAddressUnit)
        mGroupItem.addView(mEditConstructionUnitUnit)
        mGroupItem.addView(mEditPhotographerUnit)
        mBtnAddCustom.setOnClickListener {
            showInputDialog()
        }
    }


    /**
     * On save, a new mark with the entered title and body is appended to the current data's list
     * and the same object is reposted; if the LiveData holds null, the input is dropped.
     */
    private fun showInputDialog() {
        val dialog = InputTitleBodyDialog()
        dialog.show(activity)
        dialog.setLabelText("添加自定义水印")
        dialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                mClickInEditData.value?.let {
                    it.customMarkListData.add(MarkTitleBodyData().apply {
                        labelTitle = title
                        this.body = body
                    })
                    mClickInEditData.postValue(it)
                }
            }
        })
    }


    /**
     * 刷新自定义水印列表
     */
    private fun refreshCustomMarks(clickInEditData: ClickInEditData) {
        // Cleared first so that rebuilding from the list does not duplicate rows already shown.
        mGroupCustomWatermark.removeAllViews()
        clickInEditData.customMarkListData.forEachIndexed { index, markTitleBodyData ->
            val editCustomTitleBodyUnitLayoutView = EditCustomTitleBodyUnitLayoutView(activity)
            // Each row captures its index at build time: the first callback replaces the entry at
            // that index, the second removes it, and both post the whole data object.
            editCustomTitleBodyUnitLayoutView.setData2(markTitleBodyData, {
                clickInEditData.customMarkListData[index] = it
                mClickInEditData.postValue(clickInEditData)
                Logger.info("customMarkListData: ${clickInEditData.customMarkListData[index].isChecked}")
            }, {
                clickInEditData.customMarkListData.removeAt(index)
                mClickInEditData.postValue(clickInEditData)

            })
            mGroupCustomWatermark.addView(editCustomTitleBodyUnitLayoutView)
        }
    }


    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        mClickInEditData = clickInEditData
        mClickInEditData.value.apply {
            this ?: return
            // The date entry is forced checked and locked against editing each time data is bound,
            // whatever values it arrived with.
            date.apply {
                canEdit = false
                isChecked = true
            }
            // The callbacks close over this data object, so later edits change and post the
            // instance that was bound here.
            mEditDateUnit.setData(date, {
                date = it
                mClickInEditData.postValue(this)

            })
            mEditWeatherUnit.bind(weather, {
                weather = it
                mClickInEditData.postValue(this)
            })
            mEditAddressUnit.bind(address, {
                address = it
                mClickInEditData.postValue(this)
            })

            mEditAddressUnit.bind(address, {
                address = it
                mClickInEditData.postValue(this)
            })

            mEditConstructionUnitUnit.bind(workUnit, {

                workUnit = it
                mClickInEditData.postValue(this)
            })

            mEditPhotographerUnit.bind(photographer, PhotographerPicker(this, this@ProjectEdit4LayoutView))

            // Custom mark rows are built from the list as it stands when setData runs.
            refreshCustomMarks(this)


        }

    }
}
