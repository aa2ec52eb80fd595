/*
 * Builds the watermark editing panel for one layout. Fixed editing units for template, date,
 * address, weather, coordinates and custom text are stacked in one container, and user-added
 * title/body marks are rendered into another. setData must run first: it stores the shared
 * LiveData and binds each unit to one field of the held ClickInEditData. Every edit callback
 * writes its new value into that same object and posts the object back through the LiveData, so
 * observers are notified. The add button opens a dialog whose saved title and body are appended to
 * the custom mark list and posted the same way.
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
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditTemplateBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import logging.Logger

class OfficeEdit1And2LayoutView(private val activity: BaseActivity) : BaseEditDataLayoutView(activity) {

    /**
     * Assigned only in setData. onSave and the unit callbacks read it, so running them before
     * setData throws UninitializedPropertyAccessException.
     */
    internal lateinit var clickInEditLiveData: MutableLiveData<ClickInEditData>

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this view.
     * It is declared above the lazy lookups and the init block, so it is already set when they
     * run.
     */
    private var mRootView: View = LayoutInflater.from(context)
        .inflate(R.layout.layout_view_edit_office_1_and_2_watermarking, this, true)

    private val mGroupItem by lazy {
        mRootView.findViewById<LinearLayout>(R.id.group_item)
    }

    private val mEditTemplateDateUnit by lazy {
        EditTemplateBodyUnitLayoutView(activity)
    }

    private val mEditDateUnit by lazy {
        EditDateUnitLayoutView(activity)
    }

    private val mEditAddressUnit by lazy {
        EditAddressUnitLayoutView(activity)
    }

    private val mEditWeatherUnit by lazy {
        EditBodyUnitWeatherView(activity)
    }

    private val mEditLatlngUnit by lazy {
        EditBodyUnitLatlogLayoutView(activity)
    }

    private val mEditCustomTextUnit by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mBtnAddCustom by lazy {
        mRootView.findViewById<LinearLayout>(R.id.btn_add_custom)
    }

    private val mGroupCustomWatermark by lazy {
        mRootView.findViewById<LinearLayout>(R.id.group_custom_watermark)
    }

    /**
     * The order of these addView calls is the child order of the units inside group_item.
     */
    init {
        mGroupItem.apply {
            addView(mEditTemplateDateUnit)
            addView(mEditDateUnit)
            addView(mEditAddressUnit)
            addView(mEditWeatherUnit)
            addView(mEditLatlngUnit)

            addView(mEditCustomTextUnit)

        }

        mBtnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    /**
     * The label and callback are set after show is called on the dialog.
     */
    private fun showAddCustomDialog() {
        val inputTitleBodyDialog = InputTitleBodyDialog()
        inputTitleBodyDialog.show(activity)
        inputTitleBodyDialog.setLabelText("添加自定义水印")
        inputTitleBodyDialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // If the LiveData holds no value, the entered title and body are dropped.
                // Otherwise the existing object is changed in place and posted again rather than
                // replaced.
                clickInEditLiveData.value?.also { clickInEdit ->

                    clickInEdit.customMarkListData.add(MarkTitleBodyData().apply {
                        labelTitle = title
                        this.body = body
                    })

                    clickInEditLiveData.postValue(clickInEdit)
                }
            }
        })
    }


    /**
     * Clears the container and builds one unit per list entry. Each callback captures its entry's
     * index from this pass. For example, with three marks, deleting index 1 removes the second
     * entry and shifts the third to index 1. Indices stay tied to positions as they were when this
     * pass ran.
     */
    private fun renderCustomMarks(clickInEdit: ClickInEditData) {
        mGroupCustomWatermark.removeAllViews()
        clickInEdit.customMarkListData.forEachIndexed { index, customMark ->
            mGroupCustomWatermark.addView(EditCustomTitleBodyUnitLayoutView(activity).apply {
                setData2(
                    customMark,
                    callBack = { data ->
                        clickInEdit.customMarkListData[index] = data
                        clickInEditLiveData.postValue(clickInEdit)
                        Logger.info("customMarkListData: " + clickInEdit.customMarkListData[index].isChecked)
                    },
                    deleteCallBack = {
                        clickInEdit.customMarkListData.removeAt(index)
                        clickInEditLiveData.postValue(clickInEdit)
                    }
                )
            })
        }
    }


    /**
     * Keeps a reference to the caller's LiveData instead of a copy, so every later post goes to
     * the same holder. If the LiveData has no value, nothing is bound.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        clickInEditLiveData = clickInEditData

        clickInEditData.value?.also { clickInEdit ->

            clickInEdit.date.canEdit = false
            clickInEdit.date.isChecked = true


            clickInEdit.template.canEdit = false
            clickInEdit.template.isChecked = true



            // Each unit receives the current field value and a callback. The callback replaces
            // that field and reposts the whole object. postValue delivers it to observers
            // asynchronously on the main thread.
            mEditTemplateDateUnit.bind(clickInEdit.template) {
                clickInEdit.template = it
                clickInEditLiveData.postValue(clickInEdit)
            }

            mEditDateUnit.setData(clickInEdit.date) {
                clickInEdit.date = it
                clickInEditLiveData.postValue(clickInEdit)
            }

            mEditWeatherUnit.bind(clickInEdit.weather) {
                clickInEdit.weather = it
                clickInEditLiveData.postValue(clickInEdit)
            }

            mEditLatlngUnit.bind(clickInEdit.latitude) {
                clickInEdit.latitude = it
                clickInEditLiveData.postValue(clickInEdit)
            }

            mEditAddressUnit.bind(clickInEdit.address) {
                clickInEdit.address = it
                clickInEditLiveData.postValue(clickInEdit)
            }

            mEditCustomTextUnit.bind(clickInEdit.customText) {
                clickInEdit.customText = it
                clickInEditLiveData.postValue(clickInEdit)
            }


            // Within this class this is the only call, so custom mark views are rebuilt only when
            // setData runs again.
            renderCustomMarks(clickInEdit)

        }
    }
}
