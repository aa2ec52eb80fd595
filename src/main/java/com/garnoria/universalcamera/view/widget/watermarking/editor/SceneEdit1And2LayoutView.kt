/*
 * A watermark-editing panel whose fixed rows (phone, coordinates, address, date, altitude,
 * weather) and user-added title/body rows all edit one shared MutableLiveData<ClickInEditData>.
 * setData stores that holder and binds each row to one field of its current value. Each row's
 * callback writes the change back into that same object and posts it. Custom rows are rebuilt from
 * customMarkListData by refreshCustomMarks, and the add dialog appends to that list. setData must
 * run before the add button is used, because the holder is lateinit.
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
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog

import logging.Logger

class SceneEdit1And2LayoutView(private val activity: BaseActivity) : BaseEditDataLayoutView(activity) {
    private val rootView = LayoutInflater.from(context).inflate(R.layout.view_scene_edit_1_2, this, true)

    /**
     * Assigned only in setData; reading it earlier, for example from an add-button click, throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    private val mGroupItem: LinearLayout by lazy { rootView.findViewById(R.id.group_item) }
    private val mEditPhotoWaterLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val mEditPhoneUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val mEditLatlngUnit by lazy { EditBodyUnitLatlogLayoutView(activity) }
    private val mEditAddressUnit by lazy { EditAddressUnitLayoutView(activity) }
    private val mEditDateUnit by lazy { EditDateUnitLayoutView(activity) }
    private val mEditAltitudeUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val mEditWeatherUnit by lazy { EditBodyUnitWeatherView(activity) }

    private val mBtnAddCustom: LinearLayout by lazy { rootView.findViewById(R.id.btn_add_custom) }
    private val mGroupCustomWatermark: LinearLayout by lazy { rootView.findViewById(R.id.group_custom_watermark) }

    /**
     * Touching each lazy row here creates it, and the addView order sets the on-screen order from
     * top to bottom.
     */
    init {
        mGroupItem.apply {
            addView(mEditPhoneUnit)
            addView(mEditLatlngUnit)
            addView(mEditAddressUnit)
            addView(mEditDateUnit)
            addView(mEditAltitudeUnit)
            addView(mEditWeatherUnit)
        }

        mBtnAddCustom.setOnClickListener(::onAddCustomClicked)
    }

    private fun onAddCustomClicked(it: View) {
        showAddCustomDialog()
    }

    /**
     * Clearing first means repeated calls rebuild the custom rows instead of appending duplicates.
     * Each row keeps the list index it had when built, so a list of three entries gives rows bound
     * to indices 0, 1 and 2.
     */
    private fun refreshCustomMarks(clickInEditData: ClickInEditData) {
        mGroupCustomWatermark.removeAllViews()
        clickInEditData.customMarkListData.forEachIndexed { index, unitData ->
            mGroupCustomWatermark.addView(
                EditCustomTitleBodyUnitLayoutView(activity).apply {
                    setData2(unitData, {
                        // Replaces the entry at the captured index in the shared list, then posts
                        // the same, now mutated, object to observers.
                        clickInEditData.customMarkListData[index] = it
                        mClickInEditData.postValue(clickInEditData)
                        Logger.info("customMarkListData: ${clickInEditData.customMarkListData[index].isChecked}")
                    }, {
                        // Removes by the index captured at build time; the posted object is the
                        // same instance that was passed in.
                        clickInEditData.customMarkListData.removeAt(index)
                        mClickInEditData.postValue(clickInEditData)
                    })
                }
            )
        }
    }

    private fun showAddCustomDialog() {
        InputTitleBodyDialog().apply {
            show(this@SceneEdit1And2LayoutView.activity)
            setLabelText("\u6dfb\u52a0\u81ea\u5b9a\u4e49\u6c34\u5370")
            setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
                override fun onSave(title: String, body: String) {
                    // If the holder has no value yet, the entered title and body are dropped and
                    // nothing is posted.
                    mClickInEditData.value?.let {
                        it.customMarkListData.add(MarkTitleBodyData().apply {
                            labelTitle = title
                            this.body = body
                        })
                        // postValue delivers asynchronously on the main thread, so observers see
                        // the appended entry only after this callback returns.
                        mClickInEditData.postValue(it)
                    }
                }
            })
        }
    }

    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        mClickInEditData = clickInEditData

        // If the holder is empty, no row is bound and no custom rows are built, but the holder is
        // still kept for later posts.
        mClickInEditData.value?.let { clickInEditData ->
            mEditPhotoWaterLayoutView.bind(clickInEditData.waterMark) {
                clickInEditData.waterMark = it
                mClickInEditData.postValue(clickInEditData)
            }

            mEditPhoneUnit.bind(clickInEditData.phoneModel) {
                clickInEditData.phoneModel = it
                mClickInEditData.postValue(clickInEditData)
            }

            // The date entry is always shown and cannot be edited here
            clickInEditData.date.canEdit = false
            clickInEditData.date.isChecked = true
            mEditDateUnit.setData(clickInEditData.date) {
                clickInEditData.date = it
                mClickInEditData.postValue(clickInEditData)
            }

            // Address, latitude and altitude use callback objects built from the same data object
            // and this view, not inline lambdas.
            mEditAddressUnit.bind(clickInEditData.address, SetAddressCallback(clickInEditData, this))

            mEditWeatherUnit.bind(clickInEditData.weather) {
                clickInEditData.weather = it
                mClickInEditData.postValue(clickInEditData)
            }

            mEditLatlngUnit.bind(clickInEditData.latitude, SetLatitudeCallback(clickInEditData, this))

            mEditAltitudeUnit.bind(clickInEditData.altitude, SetAltitudeCallback(clickInEditData, this))

            // Custom rows are built last, from the list as it stands after the fixed rows are
            // bound.
            refreshCustomMarks(clickInEditData)
        }
    }
}
