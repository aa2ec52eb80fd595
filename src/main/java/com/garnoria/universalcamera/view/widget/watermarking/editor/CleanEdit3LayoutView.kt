/*
 * Builds an editing panel for one watermark layout. It inflates a layout, stacks date, weather,
 * photographer and address editor units in a fixed order, and shows the user-added title/body
 * marks below them. Every edit goes into one shared MutableLiveData of ClickInEditData: each
 * callback writes its changed value onto the current data object and posts that same object again.
 * The LiveData field is lateinit, so setData must run before the add-custom dialog saves or any
 * unit callback fires.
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

class CleanEdit3LayoutView(
    private val activity: BaseActivity,
) : BaseEditDataLayoutView(activity) {

    /**
     * Inflated with attachToRoot set to true, so the layout's children sit under this view and the
     * lazy findViewById lookups below search inside it.
     */
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.clean_mark_3_edit, this, true)

    private val mBtnAddCustom: LinearLayout by lazy { rootView.findViewById(R.id.add_custom_button) }
    private val mGroupItem: LinearLayout by lazy { rootView.findViewById(R.id.group_item) }
    /**
     * The unit views are declared lazily, but the init block adds each one to mGroupItem, so all
     * four are created during construction.
     */
    private val mEditDateUnit: EditDateUnitLayoutView by lazy { EditDateUnitLayoutView(activity) }
    private val mEditWeatherUnit: EditBodyUnitWeatherView by lazy { EditBodyUnitWeatherView(activity) }
    private val mEditPhotographyUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val mEditAddressUnit: EditAddressUnitLayoutView by lazy { EditAddressUnitLayoutView(activity) }
    private val mGroupCustomWatermark: LinearLayout by lazy { rootView.findViewById(R.id.group_custom_watermark) }

    /**
     * Assigned only in setData. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    init {
        // The order of these addView calls sets the on-screen order: date, weather, photographer,
        // address.
        mGroupItem.addView(mEditDateUnit)
        mGroupItem.addView(mEditWeatherUnit)
        mGroupItem.addView(mEditPhotographyUnit)
        mGroupItem.addView(mEditAddressUnit)

        mBtnAddCustom.setOnClickListener { onAddCustomClick(it) }
    }

    private fun onAddCustomClick(view: View) {
        showAddCustomDialog()
    }

    private fun showAddCustomDialog() {
        val inputTitleBodyDialog = InputTitleBodyDialog()
        inputTitleBodyDialog.show(activity)
        inputTitleBodyDialog.setLabelText("添加自定义水印")
        inputTitleBodyDialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // If the LiveData holds no value, the entered title and body are dropped without
                // feedback.
                val clickInEditData = mClickInEditData.value
                if (clickInEditData != null) {
                    val markTitleBodyData = MarkTitleBodyData()
                    markTitleBodyData.labelTitle = title
                    markTitleBodyData.body = body
                    clickInEditData.customMarkListData.add(markTitleBodyData)
                    // The list is changed in place on the same object, so observers receive the
                    // same instance again. postValue delivers the update on the main thread.
                    mClickInEditData.postValue(clickInEditData)
                }
            }
        })
    }

    private fun renderCustomMarks(clickInEditData: ClickInEditData) {
        // Clearing first lets this method run again without leaving stale or duplicate rows.
        mGroupCustomWatermark.removeAllViews()
        val customMarkListData = clickInEditData.customMarkListData
        // Each row's two callbacks capture the index the row had at render time. For example, the
        // third mark gets index 2 for both the replace and the remove call.
        customMarkListData.forEachIndexed { index, markTitleBodyData ->
            val markView = EditCustomTitleBodyUnitLayoutView(activity)
            markView.setData2(
                markTitleBodyData,
                { it ->
                    clickInEditData.customMarkListData[index] = it
                    mClickInEditData.postValue(clickInEditData)
                    Logger.info("customMarkListData: ${clickInEditData.customMarkListData[index].isChecked}")
                },
                {
                    clickInEditData.customMarkListData.removeAt(index)
                    mClickInEditData.postValue(clickInEditData)
                },
            )
            mGroupCustomWatermark.addView(markView)
        }
    }

    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData
        val data = mClickInEditData.value
        // With a null value nothing is bound and no custom marks are rendered.
        if (data != null) {
            // The date is forced on and locked, and the weather is made editable. These flags are
            // set before the units bind, so each unit starts with them.
            data.date.canEdit = false
            data.date.isChecked = true
            data.weather.canEdit = true

            // Each unit's callback swaps its field on the shared data object and reposts the whole
            // object.
            mEditDateUnit.setData(data.date) {
                data.date = it
                mClickInEditData.postValue(data)
            }
            mEditWeatherUnit.bind(data.weather) {
                data.weather = it
                mClickInEditData.postValue(data)
            }
            mEditAddressUnit.bind(data.address) {
                data.address = it
                mClickInEditData.postValue(data)
            }
            mEditPhotographyUnit.bind(data.photographer) {
                data.photographer = it
                mClickInEditData.postValue(data)
            }

            renderCustomMarks(data)
        }
    }
}
