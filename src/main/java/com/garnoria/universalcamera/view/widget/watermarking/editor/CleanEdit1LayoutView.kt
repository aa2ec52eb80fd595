/*
 * Builds the watermark editor panel for a cleaning-style template. It inflates a layout, stacks
 * date, address, weather and four body editor units in one container, and lists custom title/body
 * entries in another. All editing works on the single ClickInEditData held by the LiveData passed
 * to setData. The lambdas change a field of that object in place and post the same object back so
 * observers redraw. setData must run before any edit or the add dialog, since mClickInEditData is
 * lateinit.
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
import app.common.LunarCalendar
import logging.Logger

class CleanEdit1LayoutView(private val activity: BaseActivity) : BaseEditDataLayoutView(activity) {

    /**
     * With attachToRoot set to true, the inflated views become children of this view, and rootView
     * refers to this view itself.
     */
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.layout_edit_watermark_clean, this, true)

    private val mBtnAddCustom: LinearLayout by lazy {
        rootView.findViewById(R.id.btn_add_custom)
    }

    private val mGroupItem: LinearLayout by lazy {
        rootView.findViewById(R.id.group_item)
    }

    private val mEditDateUnit: EditDateUnitLayoutView by lazy {
        EditDateUnitLayoutView(activity)
    }

    private val mEditWeatherUnit: EditBodyUnitWeatherView by lazy {
        EditBodyUnitWeatherView(activity)
    }
    private val mEditAddressUnit: EditAddressUnitLayoutView by lazy {
        EditAddressUnitLayoutView(activity)
    }

    private val mEditBuildUnitUnit: EditBodyUnitLayoutView by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mEditWorkContentUnit: EditBodyUnitLayoutView by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mEditOrganizationUnit: EditBodyUnitLayoutView by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mEditCleanerUnit: EditBodyUnitLayoutView by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mGroupCustomWatermark: LinearLayout by lazy {
        rootView.findViewById(R.id.group_custom_watermark)
    }

    /**
     * This is unset until setData is called, and any earlier read throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData> // 所有的数据都在这里

    /**
     * Touching the lazy properties here creates the units, and the order of the addView calls sets
     * their order on screen: date, address, weather, then the four body units.
     */
    init {
        mGroupItem.addView(mEditDateUnit)

        mGroupItem.addView(mEditAddressUnit)

        mGroupItem.addView(mEditWeatherUnit)

        mGroupItem.addView(mEditBuildUnitUnit)

        mGroupItem.addView(mEditWorkContentUnit)
        mGroupItem.addView(mEditOrganizationUnit)
        mGroupItem.addView(mEditCleanerUnit)

        mBtnAddCustom.setOnClickListener { showAddCustomDialog() }

    }


    // 刷新自定义水印列表
    fun refreshCustomWatermarks(data: ClickInEditData) {
        // Clearing first rebuilds the list from scratch, so a list of three entries always yields
        // exactly three item views, whatever was shown before.
        mGroupCustomWatermark.removeAllViews()

        data.customMarkListData.forEachIndexed { index, markTitleBodyData ->
            val customItemView = EditCustomTitleBodyUnitLayoutView(activity)
            // Each item's callbacks capture its index at build time. An edit replaces the entry at
            // that position and a delete removes it, and both post the mutated shared object.
            customItemView.setData2(
                markTitleBodyData,
                callBack = {
                    data.customMarkListData[index] = it
                    mClickInEditData.postValue(data)
                    Logger.info("customMarkListData: ${data.customMarkListData[index].isChecked}")
                },
                deleteCallBack = {
                    // 删除
                    data.customMarkListData.removeAt(index)
                    mClickInEditData.postValue(data)
                }

            )
            mGroupCustomWatermark.addView(customItemView)
        }
    }

    // 显示添加自定义水印的对话框
    fun showAddCustomDialog() {
        // The dialog is shown before its label and save callback are set.
        val inputDialog = InputTitleBodyDialog()
        inputDialog.show(activity)
        inputDialog.setLabelText("添加自定义水印")
        inputDialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // If the LiveData holds no value yet, the typed title and body are dropped.
                // Otherwise a new entry is appended to the end of the custom list.
                mClickInEditData.value?.let { data ->
                    data.customMarkListData.add(MarkTitleBodyData().apply {
                        labelTitle = title
                        this.body = body
                    })
                    mClickInEditData.postValue(data)
                }
            }
        })
    }


    /**
     * If the LiveData's current value is null, no unit is bound and the custom list is not
     * rebuilt.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        mClickInEditData = clickInEditData
        mClickInEditData.value?.let { v ->
            v.date.canEdit = false
            v.date.isChecked = true
            mEditDateUnit.setData(v.date) {
                v.date = it
                // Changing the date also rewrites the lunar field's body from LunarCalendar before
                // posting.
                v.lunar.body = LunarCalendar.getLunarDateString()
                mClickInEditData.postValue(v)
            }
            mEditWeatherUnit.bind(v.weather) {
                v.weather = it
                mClickInEditData.postValue(v)
            }

            mEditAddressUnit.bind(v.address) {
                v.address = it
                mClickInEditData.postValue(v)
            }
            // The build unit, organization and cleaner fields are bound through setter objects
            // that receive the data and this view, instead of inline lambdas.
            mEditBuildUnitUnit.bind(v.buildUnit, BuildUnitSetter(v, this@CleanEdit1LayoutView))
            mEditWorkContentUnit.bind(v.workContent) {
                v.workContent = it
                mClickInEditData.postValue(v)
            }
            mEditOrganizationUnit.bind(v.organizationName, OrganizationNameSetter(v, this@CleanEdit1LayoutView))
            mEditCleanerUnit.bind(v.cleaner, CleanerSetter(v, this@CleanEdit1LayoutView))
            // The custom list is built last, from the same value object the units were bound to.
            refreshCustomWatermarks(v)
        }
    }
}
