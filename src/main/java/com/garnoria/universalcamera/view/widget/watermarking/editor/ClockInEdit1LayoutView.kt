/*
 * A watermark settings panel that edits one ClickInEditData held in a MutableLiveData. The
 * constructor adds twelve fixed editing units to a container and wires the add button to a
 * title/body dialog. setData binds each unit to one field of the current value. Every unit's
 * change callback writes into that same object and posts it again, so observers always get the one
 * shared instance. Custom marks appear as one row per list entry, and edits, removals and
 * additions change the shared list in place before posting.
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
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitWithRecordPermissionLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditCustomTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditDateUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditLogoUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import logging.Logger

class ClockInEdit1LayoutView : BaseEditDataLayoutView {
    /**
     * Inflated and attached to this view as a property initializer, which runs before the
     * constructor body, so the lazy lookups below can read it as soon as the constructor uses
     * them.
     */
    private val inflatedView: View = LayoutInflater.from(context)
        .inflate(R.layout.view_editor_clock_in_edit_1_layout, this, true)

    private val activity: BaseActivity
    constructor(activity: BaseActivity) : super(activity){
        // Must come before the first addView: each unit is created lazily on first access and
        // reads activity when it is built.
        this.activity = activity
        // The order of these calls sets the order of the units in the container, with the logo
        // first and the photographer last.
        mGroupItem.addView(mEditLogoUnit)
        mGroupItem.addView(mEditCustomTextUnit)
        mGroupItem.addView(mEditNumberUnit)
        mGroupItem.addView(mEditDateUnit)
        mGroupItem.addView(mEditWeatherUnit)
        mGroupItem.addView(mEditAddressUnit)
        mGroupItem.addView(mEditAltitudeUnit)
        mGroupItem.addView(mEditDirectionUnit)
        mGroupItem.addView(mEditSpeedUnit)
        mGroupItem.addView(mEditLatitudeUnit)
        mGroupItem.addView(mEditDecibelUnit)
        mGroupItem.addView(mEditPhotographerUnit)

        mBtnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    private val mBtnAddCustom by lazy { inflatedView.findViewById<LinearLayout>(R.id.btnAddCustom) }
    private val mGroupItem by lazy { inflatedView.findViewById<LinearLayout>(R.id.groupItem) }

    private val mEditLogoUnit by lazy { EditLogoUnitLayoutView(activity = activity)  }
    private val mEditCustomTextUnit by lazy { EditBodyUnitLayoutView(activity = activity) }
    private val mEditNumberUnit by lazy { EditBodyUnitLayoutView(activity = activity) }
    private val mEditDateUnit by lazy { EditDateUnitLayoutView(activity = activity) }
    private val mEditWeatherUnit by lazy { EditBodyUnitWeatherView(activity = activity) }
    private val mEditAddressUnit by lazy { EditAddressUnitLayoutView(activity = activity) }
    private val mEditAltitudeUnit by lazy { EditTitleBodyUnitLayoutView(activity = activity) }
    private val mEditDirectionUnit by lazy { EditBodyUnitLayoutView(activity = activity) }
    private val mEditSpeedUnit by lazy { EditBodyUnitLayoutView(activity = activity) }
    private val mEditLatitudeUnit by lazy { EditBodyUnitLatlogLayoutView(activity = activity) }
    private val mEditDecibelUnit by lazy { EditBodyUnitWithRecordPermissionLayoutView(activity = activity) }
    private val mEditPhotographerUnit by lazy { EditTitleBodyUnitLayoutView(activity = activity) }
    private val mGroupCustomWatermark by lazy { inflatedView.findViewById<LinearLayout>(R.id.groupCustomWatermark) }

    /**
     * Set only in setData. Reading it earlier throws, and the add dialog's save callback reads it
     * too.
     */
    private lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    /**
     * Clears the container and builds one row per entry, so calling it twice does not duplicate
     * rows. Each row's callbacks capture the index it had when the rows were built. With three
     * entries, the third row always writes to or removes index 2.
     */
    private fun refreshCustomMarks(data: ClickInEditData){
        mGroupCustomWatermark.removeAllViews()
        data.customMarkListData.forEachIndexed{
                idx, item->
            val view = EditCustomTitleBodyUnitLayoutView(activity)
            // The first callback receives the edited item and replaces its slot in the list. The
            // second callback removes that slot. Both post the whole data object.
            view.setData2(item, {
                data.customMarkListData[idx] = it
                mClickInEditData.postValue(data)
                Logger.info("customMarkListData: ${data.customMarkListData[idx].isChecked}")
            }, {
                data.customMarkListData.removeAt(idx)
                mClickInEditData.postValue(data)
            })
            mGroupCustomWatermark.addView(view)
        }
    }

    /**
     * If the LiveData holds no value yet, nothing is bound and the units keep whatever state they
     * had. postValue hands the value to the main thread later, so several quick edits may reach
     * observers as one update carrying the latest state of the shared object.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        mClickInEditData = clickInEditData
        mClickInEditData.value?.let { data->
            mEditLogoUnit.bind(data.logo) {
                data.logo = it
                mClickInEditData.postValue(data)
            }
            mEditCustomTextUnit.bind(data.customText) {
                data.customText = it
                mClickInEditData.postValue(data)
            }
            mEditNumberUnit.bind(data.number) {
                data.number = it
                mClickInEditData.postValue(data)
            }

            //日期不可编辑
            data.date.canEdit = false
            // Date and weather are forced on before binding, so their units always receive a
            // checked, locked value.
            data.date.isChecked = true

            // The date unit takes setData rather than bind but follows the same
            // write-back-and-post pattern.
            mEditDateUnit.setData(data.date) {
                data.date = it
                mClickInEditData.postValue(data)
            }

            //天气不可编辑
            data.weather.canEdit = false
            data.weather.isChecked = true

            mEditWeatherUnit.bind(data.weather) {
                data.weather = it
                mClickInEditData.postValue(data)
            }
            mEditAddressUnit.bind(data.address) {
                data.address = it
                mClickInEditData.postValue(data)
            }
            mEditAltitudeUnit.bind(data.altitude) {
                data.altitude = it
                mClickInEditData.postValue(data)
            }

            mEditDirectionUnit.bind(data.direction) {
                data.direction = it
                mClickInEditData.postValue(data)
            }
            mEditSpeedUnit.bind(data.speed) {
                data.speed = it
                mClickInEditData.postValue(data)
            }
            mEditLatitudeUnit.bind(data.latitude) {
                data.latitude = it
                mClickInEditData.postValue(data)
            }
            mEditDecibelUnit.bind(data.decibel) {
                data.decibel = it
                mClickInEditData.postValue(data)
            }
            mEditPhotographerUnit.bind(data.photographer) {
                data.photographer = it
                mClickInEditData.postValue(data)
            }

            // Custom rows are rebuilt last, from the list as it stands when setData runs.
            refreshCustomMarks(data)

        }
    }


    private fun showAddCustomDialog(){
        // The dialog is shown first, and its label and callback are set on the shown instance.
        val dialog = InputTitleBodyDialog()
        dialog.show(activity)
        dialog.setLabelText("添加自定义水印")
        dialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // If the LiveData is empty, the save is dropped. Otherwise a new mark carrying the
                // entered title and body is appended. This method does not rebuild the rows, and
                // refreshCustomMarks is called only from setData.
                mClickInEditData.value?.let { data ->
                    data.customMarkListData.add(MarkTitleBodyData().let {
                        it.labelTitle = title
                        it.body = body
                        it
                    })
                    mClickInEditData.postValue(data)
                }
            }
        })
    }

}
