/*
 * Builds a watermark editing panel that shows fixed date, photographer, work-content and address
 * editors, followed by a list of user-added custom title/body marks. All editors read from and
 * write back into one shared ClickInEditData held in a MutableLiveData. After any edit, the
 * callback mutates that object and then posts it back so observers see the change. setData must be
 * called before any editor or the add button can write back.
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

class CleanEdit2LayoutView(private val activity: BaseActivity) : BaseEditDataLayoutView(activity) {

    /**
     * Because inflation attaches to this view, the returned root is this layout itself, so the
     * lookups below search this view's own children.
     */
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.edit_data_layout_clean2, this, true)

    private val btnAddCustom by lazy { rootView.findViewById<LinearLayout>(R.id.btn_add_custom) }
    private val groupItem by lazy { rootView.findViewById<LinearLayout>(R.id.group_item) }

    private val editDateUnit = EditDateUnitLayoutView(activity)
    /**
     * Photographer and work content reuse the same body editor type as two separate instances,
     * each bound to its own field in setData.
     */
    private val editPhotographyUnit = EditBodyUnitLayoutView(activity)
    private val editWorkContentUnit = EditBodyUnitLayoutView(activity)
    private val editAddressUnit = EditAddressUnitLayoutView(activity)

    private val groupCustomWatermark by lazy { rootView.findViewById<LinearLayout>(R.id.group_custom_watermark) }

    /**
     * This is assigned only in setData, so a save or row callback that fires before setData throws
     * an uninitialized-property error.
     */
    private lateinit var clickInEditData: MutableLiveData<ClickInEditData>

    init {
        groupItem.addView(editDateUnit)
        groupItem.addView(editPhotographyUnit)
        groupItem.addView(editWorkContentUnit)
        groupItem.addView(editAddressUnit)
        btnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    /**
     * Clears the custom group and rebuilds one row per entry. Each row's callbacks act on the
     * index captured when the row was built. For example, deleting the row built at index 1 calls
     * removeAt(1) on the list.
     */
    private fun refreshCustomMarks(data: ClickInEditData) {
        groupCustomWatermark.removeAllViews()
        data.customMarkListData.forEachIndexed { index, it ->
            val editCustomTitleBodyUnitLayoutView = EditCustomTitleBodyUnitLayoutView(activity)
            editCustomTitleBodyUnitLayoutView.setData2(it, {
                data.customMarkListData[index] = it
                // The same mutated object is posted back, so observers receive the existing
                // instance rather than a copy made here.
                clickInEditData.postValue(data)
                Logger.info("customMarkListData: ${data.customMarkListData[index].isChecked}")
            }, {
                data.customMarkListData.removeAt(index)
                clickInEditData.postValue(data)
            })
            groupCustomWatermark.addView(editCustomTitleBodyUnitLayoutView)
        }
    }

    private fun showAddCustomDialog() {
        val inputTitleBodyDialog = InputTitleBodyDialog()
        inputTitleBodyDialog.show(activity)
        inputTitleBodyDialog.setLabelText("添加自定义水印")
        inputTitleBodyDialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // If the LiveData holds no value yet, the dialog's save does nothing and the entry
                // is dropped.
                clickInEditData.value?.apply {
                    this.customMarkListData.add(MarkTitleBodyData().apply {
                        this.labelTitle = title
                        this.body = body
                    })
                    clickInEditData.postValue(this)
                }
            }
        })
    }

    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.clickInEditData = clickInEditData
        clickInEditData.value?.let {
            // The date row is always forced on and locked, whatever the incoming data held.
            it.date.canEdit = false
            it.date.isChecked = true
            editDateUnit.setData(it.date) { date ->
                it.date = date
                this.clickInEditData.postValue(it)
            }
            editAddressUnit.bind(it.address) { address ->
                it.address = address
                this.clickInEditData.postValue(it)
            }
            editPhotographyUnit.bind(it.photographer) { photographer ->
                it.photographer = photographer
                this.clickInEditData.postValue(it)
            }
            editWorkContentUnit.bind(it.workContent) { constructionContent ->
                it.workContent = constructionContent
                this.clickInEditData.postValue(it)
            }
            // Custom rows are rebuilt here from the current list, after the four fixed editors are
            // bound.
            refreshCustomMarks(it)
        }
    }
}
