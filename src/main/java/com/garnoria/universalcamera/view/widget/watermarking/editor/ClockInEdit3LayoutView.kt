/*
 * Builds the editing panel for one clock-in watermark layout, where every field is edited through
 * a unit view bound to one shared ClickInEditData. The init block places the fixed units in a
 * column and wires the add button. setData then stores the LiveData and binds each unit to its
 * field. Every edit follows the same round trip: mutate the shared data object, then postValue
 * that same instance so observers redraw. Custom title/body entries are drawn as rows rebuilt from
 * the data's list, and the dialog appends new entries to that list.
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
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData

class ClockInEdit3LayoutView(private val activity: BaseActivity) : BaseEditDataLayoutView(activity) {

    /**
     * Set only by setData. It is lateinit, so the add button or any unit callback that runs before
     * setData throws UninitializedPropertyAccessException.
     */
    internal lateinit var clickInEditLiveData: MutableLiveData<ClickInEditData>

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this view and
     * the lazy lookups below find them through rootView.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_click_in3_edit, this, true)

    private val groupItem: LinearLayout by lazy {
        rootView.findViewById(R.id.group_item)
    }
    private val logoUnit by lazy { EditLogoUnitLayoutView(activity) }
    private val dateUnit by lazy { EditDateUnitLayoutView(activity) }
    private val addressUnit by lazy { EditAddressUnitLayoutView(activity) }
    private val weatherUnit by lazy { EditBodyUnitWeatherView(activity) }
    private val latitudeUnit by lazy { EditBodyUnitLatlogLayoutView(activity) }
    private val markUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val phoneModelUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val customTextUnit by lazy { EditBodyUnitLayoutView(activity) }

    private val btnAddCustom: LinearLayout by lazy {
        rootView.findViewById(R.id.btn_add_custom_watermark)
    }

    private val groupCustomWatermark: LinearLayout by lazy {
        rootView.findViewById(R.id.group_custom_watermark)
    }

    /**
     * The order of these seven addView calls fixes the top-to-bottom order of the fixed units on
     * screen.
     */
    init {
        groupItem.addView(logoUnit)
        groupItem.addView(dateUnit)
        groupItem.addView(addressUnit)
        groupItem.addView(weatherUnit)
        groupItem.addView(latitudeUnit)
        groupItem.addView(markUnit)
        groupItem.addView(phoneModelUnit)

        btnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    /**
     * Clears the container first, so repeated calls replace rows instead of stacking them. Each
     * row's callbacks capture its index at build time; with three entries, row 1 edits or removes
     * element 1 of customMarkListData.
     */
    private fun rebuildCustomWatermarks(data: ClickInEditData) {
        groupCustomWatermark.removeAllViews()
        data.customMarkListData.forEachIndexed { index, label ->
            val labelView = EditCustomTitleBodyUnitLayoutView(activity)
            labelView.setData2(label, {
                // Replaces the entry in place and posts the same ClickInEditData instance, not a
                // copy.
                data.customMarkListData[index] = it
                clickInEditLiveData.postValue(data)
                Logger.info("customMarkListData: " + data.customMarkListData[index].isChecked)
            }, {
                // Removes by the index captured when the row was built, then posts the mutated
                // object.
                data.customMarkListData.removeAt(index)
                clickInEditLiveData.postValue(data)
            })
            groupCustomWatermark.addView(labelView)
        }
    }

    /**
     * Opens the title/body input dialog. A saved result becomes a new custom entry.
     */
    private fun showAddCustomDialog() {
        InputTitleBodyDialog().apply {
            show(this@ClockInEdit3LayoutView.activity)
            setLabelText("添加自定义水印")
            setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
                override fun onSave(title: String, body: String) {
                    // Acts only when the LiveData holds a value. The new entry goes to the end of
                    // the list, and observers receive the same mutated instance.
                    clickInEditLiveData.value?.also {
                        it.customMarkListData.add(
                            MarkTitleBodyData().also { data ->
                                data.labelTitle = title
                                data.body = body
                            }
                        )
                        clickInEditLiveData.postValue(it)
                    }
                }
            })
        }
    }

    /**
     * Binds each unit to one field of the current value. Each callback writes the edited value
     * back into that field and posts the whole object. postValue delivers it to observers later on
     * the main thread. If the LiveData has no value yet, no unit is bound and no custom rows are
     * built.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.clickInEditLiveData = clickInEditData
        clickInEditData.value?.also { data ->
            logoUnit.bind(data.logo) { key ->
                data.logo = key
                clickInEditLiveData.postValue(data)
            }

            customTextUnit.bind(data.customText) { key ->
                data.customText = key
                clickInEditLiveData.postValue(data)
            }

            dateUnit.setData(data.date) { key ->
                data.date = key
                clickInEditLiveData.postValue(data)
            }

            addressUnit.bind(data.address) { key ->
                data.address = key
                clickInEditLiveData.postValue(data)
            }

            weatherUnit.bind(data.weather) { key ->
                data.weather = key
                clickInEditLiveData.postValue(data)
            }

            latitudeUnit.bind(data.latitude) { key ->
                data.latitude = key
                clickInEditLiveData.postValue(data)
            }

            markUnit.bind(data.remark) { key ->
                data.remark = key
                clickInEditLiveData.postValue(data)
            }

            phoneModelUnit.bind(data.phoneModel) { key ->
                data.phoneModel = key
                clickInEditLiveData.postValue(data)
            }

            // Custom rows come last and reflect the list as it stands at bind time.
            rebuildCustomWatermarks(data)
        }
    }

    /**
     * Callable form of the date update: it sets date on the captured data and posts it. It reads
     * layoutView's LiveData at invoke time, so setData must have run on that view first.
     */
    class DateUpdater(
        private val clickInEditData: ClickInEditData,
        private val layoutView: ClockInEdit3LayoutView
    ) : (MarkDateData) -> Unit {
        override fun invoke(data: MarkDateData) {
            clickInEditData.date = data
            layoutView.clickInEditLiveData.postValue(clickInEditData)
        }
    }

    /**
     * Same pattern as DateUpdater, but writes the latitude field.
     */
    class LatitudeUpdater(
        private val clickInEditData: ClickInEditData,
        private val layoutView: ClockInEdit3LayoutView
    ) : (MarkLatlogData) -> Unit {
        override fun invoke(data: MarkLatlogData) {
            clickInEditData.latitude = data
            layoutView.clickInEditLiveData.postValue(clickInEditData)
        }
    }
}
