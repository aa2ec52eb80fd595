/*
 * Builds an editor panel that lists six fixed editing units and any number of custom title/body
 * marks, and writes every edit back into a shared MutableLiveData of ClickInEditData. setData
 * stores that LiveData, sets the weather and date flags, and binds each unit to a part of the
 * current value. Every unit callback changes the same data object in place and then posts it.
 * Custom marks are rebuilt from the list by refreshCustomMarks, and the add button opens a dialog
 * whose save appends a new mark.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import android.view.LayoutInflater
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

class CommonEdit3LayoutView constructor(
    private val activity: BaseActivity
) : BaseEditDataLayoutView(activity) {

    /**
     * With attachToRoot set to true, inflate returns the root passed in, so rootView is this view
     * itself.
     */
    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.layout_v2_edit_v3, this, true)

    private val mGroupItem by lazy { rootView.findViewById<LinearLayout>(R.id.group_item) }

    private val mEditWeatherUnit by lazy { EditBodyUnitWeatherView(activity) }
    private val mEditDateUnit by lazy { EditDateUnitLayoutView(activity) }
    private val mEditAddressUnit by lazy { EditAddressUnitLayoutView(activity) }
    private val mEditSensibleTemperatureUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val mEditHumidityUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val mEditCustomTextUnit by lazy { EditBodyUnitLayoutView(activity) }

    private val mBtnAddCustom by lazy { rootView.findViewById<LinearLayout>(R.id.btn_add_custom) }
    private val mGroupCustomWatermark by lazy { rootView.findViewById<LinearLayout>(R.id.group_custom_watermark) }

    /**
     * The order of these addView calls is the on-screen order of the units. The lazy unit views
     * are first created here, while the view is being built.
     */
    init {
        mGroupItem.addView(mEditWeatherUnit)
        mGroupItem.addView(mEditDateUnit)
        mGroupItem.addView(mEditAddressUnit)
        mGroupItem.addView(mEditSensibleTemperatureUnit)
        mGroupItem.addView(mEditHumidityUnit)
        mGroupItem.addView(mEditCustomTextUnit)

        mBtnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    /**
     * The container is cleared before the list is walked, so calling this again does not duplicate
     * views. For example, three marks produce three views, and the second one holds index 1.
     */
    private fun refreshCustomMarks(data: ClickInEditData) {
        mGroupCustomWatermark.removeAllViews()
        data.customMarkListData.forEachIndexed { index, markData ->
            val view = EditCustomTitleBodyUnitLayoutView(activity)
            // Each view's callbacks work by the index captured when the view was built. Edit
            // replaces the entry at that index and delete removes it. Both post the same mutated
            // data instance.
            view.setData2(
                data = markData,
                callBack = {
                    data.customMarkListData[index] = it
                    mClickInEditData.postValue(data)
                    Logger.info("customMarkListData: ${data.customMarkListData[index].isChecked}")
                },
                deleteCallBack = {
                    data.customMarkListData.removeAt(index)
                    mClickInEditData.postValue(data)
                }
            )
            mGroupCustomWatermark.addView(view)
        }
    }

    private fun showAddCustomDialog() {
        val dialog = InputTitleBodyDialog()
        // The label and save callback are set after show is called on the dialog.
        dialog.show(activity)
        dialog.setLabelText("添加自定义水印")
        dialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // If the LiveData holds no value, save does nothing. mClickInEditData is lateinit,
                // so setData must have run before a save arrives.
                mClickInEditData.value?.let { data ->
                    val markData = MarkTitleBodyData()
                    markData.labelTitle = title
                    markData.body = body
                    data.customMarkListData.add(markData)
                    mClickInEditData.postValue(data)
                }
            }
        })
    }

    /**
     * This is only assigned in setData. Any read before that throws.
     */
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    /**
     * The work happens only if the LiveData already holds a value. Otherwise the LiveData is
     * stored but no unit is bound.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData
        this.mClickInEditData.value?.let { data ->
            data.weather.canEdit = false
            // Weather is forced to checked and locked from editing before its unit is bound, so
            // the unit shows these flags.
            data.weather.isChecked = true
            data.date.canEdit = true
            mEditWeatherUnit.bind(data.weather) {
                data.weather = it
                mClickInEditData.postValue(data)
            }

            mEditAddressUnit.bind(data.address) {
                data.address = it
                mClickInEditData.postValue(data)
            }

            mEditDateUnit.setData(data.date) {
                data.date = it
                mClickInEditData.postValue(data)
            }
            mEditSensibleTemperatureUnit.bind(data.sensibleTemp) {
                data.sensibleTemp = it
                mClickInEditData.postValue(data)
            }
            // Humidity is the one unit bound with a WeatherSetter built from the data and this
            // view, not with an inline lambda.
            mEditHumidityUnit.bind(data.humidity, WeatherSetter(data, this))

            mEditCustomTextUnit.bind(data.customText) {
                data.customText = it
                mClickInEditData.postValue(data)
            }
            // Custom marks are rebuilt only here, after the fixed units are bound.
            refreshCustomMarks(data)
        }
    }


}
