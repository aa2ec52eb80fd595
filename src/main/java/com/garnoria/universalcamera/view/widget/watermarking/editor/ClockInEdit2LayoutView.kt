/*
 * Builds the editor panel for a clock-in watermark. It inflates a layout, stacks fixed editing
 * units (logo, date, weather, address, coordinates, altitude, remark) in one container, and builds
 * one row per user-added title/body entry in another. setData must run before any edit callback or
 * dialog save fires, because it assigns the shared LiveData they all write to. Each edit changes
 * the same ClickInEditData object in place and reposts it with postValue, so observers receive the
 * whole record after every change.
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
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitLatlogLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitWeatherView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditCustomTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditDateUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditLogoUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import logging.Logger

class ClockInEdit2LayoutView(internal val activity: BaseActivity) : BaseEditDataLayoutView(activity) {
    /**
     * With attachToRoot set to true, the layout's children are added to this view and the returned
     * view is this view, so the lazy findViewById lookups search those children.
     */
    internal val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.watermark_clocking2, this, true)


    private val groupItem: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.groupItem) }
    private val logoUnit by lazy { EditLogoUnitLayoutView(activity) }
    private val dateUnit by lazy {  EditDateUnitLayoutView(activity) }
    private val addressUnit by lazy { EditAddressUnitLayoutView(activity) }
    private val latitudeUnit by lazy { EditBodyUnitLatlogLayoutView(activity) }
    private val altitudeUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val remarkTextUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val btnAddCustom: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.btnAddCustom) }
    private val weatherUnit by lazy {EditBodyUnitWeatherView(activity) }
    private val groupCustomWatermark: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.groupCustomWatermark) }
    /**
     * Stays unassigned until setData runs. Reading it earlier, for example by saving from the add
     * dialog, throws.
     */
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    init {
        // The lazy units are created on first access here. The order of the addView calls sets
        // their order inside groupItem.
        groupItem.apply {
            addView(logoUnit)
            addView(dateUnit)

            addView(weatherUnit)
            addView(addressUnit)

            addView(latitudeUnit)
            addView(altitudeUnit)
            addView(remarkTextUnit)
        }
        btnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    /**
     * Clears the container first, so calling it again does not duplicate rows. Each row's
     * callbacks capture the index from this pass.
     */
    private fun refreshCustomWatermarks(data: ClickInEditData) {
        groupCustomWatermark.removeAllViews()
        data.customMarkListData.forEachIndexed { index, markData ->
            EditCustomTitleBodyUnitLayoutView(activity).apply {
                setData2(markData,
                    { newData ->
                        data.customMarkListData[index] = newData
                        mClickInEditData.postValue(data)
                        Logger.info("customMarkListData: ${data.customMarkListData[index].isChecked}")
                    },

                    deleteCallBack = {
                        data.customMarkListData.removeAt(index)
                        mClickInEditData.postValue(data)
                    }
                )
                groupCustomWatermark.addView(this)
            }
        }
    }

    private fun showAddCustomDialog() {
        // The callback is attached after show, and saving only affects the list if the LiveData
        // already holds a value.
        val dialog = InputTitleBodyDialog()
        dialog.show(activity)
        dialog.setLabelText("添加自定义水印")
        dialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                mClickInEditData.value?.let {
                    // A new entry is appended at the end of the list. It only gets rows in the
                    // container when refreshCustomWatermarks runs.
                    it.customMarkListData.add(MarkTitleBodyData().apply {
                        labelTitle = title
                        this.body = body
                    })
                    mClickInEditData.postValue(it)
                }
            }
        })
    }

    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        mClickInEditData = clickInEditData
        // A null LiveData value skips all binding, leaving the units without data.
        mClickInEditData.value?.let { value ->
            value.weather.isChecked=true
            value.weather.canEdit=false

            value.date.isChecked=true
            value.date.canEdit=false

            logoUnit.bind(value.logo) {
                value.logo = it
                mClickInEditData.postValue(value)
            }
            remarkTextUnit.bind(value.remark) {
                value.remark = it
                mClickInEditData.postValue(value)

            }

            dateUnit.setData(value.date) {
                value.date = it
                mClickInEditData.postValue(value)
            }

            // The weather, altitude and coordinate units take updater objects built from the data
            // and this view, rather than lambdas.
            weatherUnit.bind(value.weather, WeatherUpdater(value, this))

            addressUnit.bind(value.address) {
                value.address = it
                mClickInEditData.postValue(value)
            }

            altitudeUnit.bind(value.altitude, AltitudeUpdater(value, this))
            latitudeUnit.bind(value.latitude, LatitudeUpdater(value, this))
            // Custom entries are rebuilt after the fixed units are bound.
            refreshCustomWatermarks(value)
        }
    }
}
