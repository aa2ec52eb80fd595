/*
 * Builds the editing panel for a logistics watermark. Construction inflates the layout, stacks
 * seven field editors in a fixed order and wires the add-custom button. setData later binds each
 * editor to one field of a shared ClickInEditData held in a MutableLiveData. Every edit writes its
 * value back into that same object and posts it again, so LiveData observers see each change.
 * setData must run before any edit callback or dialog save, because both read the lateinit
 * LiveData.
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
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditCustomTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditDateUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import logging.Logger

class LogisticsEdit1LayoutView(private val activity: BaseActivity) : BaseEditDataLayoutView(activity) {
    /**
     * Passing this as the root with attachToRoot true adds the inflated children to this view, so
     * the lookups below search this view's own children.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.write_logistics_layout_view_1, this, true)
    private val groupItem by lazy { rootView.findViewById<LinearLayout>(R.id.groupItem) }
    private val logisticsThemeUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val dateUnit by lazy { EditDateUnitLayoutView(activity) }
    private val senderUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val senderPhoneUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val recipientsUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val recipientsPhoneUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val addressUnit by lazy { EditAddressUnitLayoutView(activity) }
    
    private val btnAddCustom by lazy { rootView.findViewById<LinearLayout>(R.id.btnAddCustom) }
    private val groupCustomWatermark by lazy { rootView.findViewById<LinearLayout>(R.id.groupCustomWatermark) }

    /**
     * Assigned only in setData. Any callback or dialog save that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickInEditData: MutableLiveData<ClickInEditData>

    /**
     * Each lazy unit is first created here, and the order of the addView calls sets the order the
     * fields appear in groupItem.
     */
    init {
        groupItem.addView(logisticsThemeUnit)
        groupItem.addView(dateUnit)
        groupItem.addView(senderUnit)
        groupItem.addView(senderPhoneUnit)
        groupItem.addView(recipientsUnit)
        groupItem.addView(recipientsPhoneUnit)
        groupItem.addView(addressUnit)

        btnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.clickInEditData = clickInEditData
        // If the LiveData holds no value, nothing is bound and any custom rows already shown stay
        // as they are.
        clickInEditData.value?.let { data ->
            data.logisticsTheme.canEdit = false
            data.logisticsTheme.isChecked = true
            logisticsThemeUnit.bind(data.logisticsTheme) { 
                data.logisticsTheme = it
                // The same mutated instance is posted each time. LiveData delivers it on the main
                // thread, and several posts made before delivery reach observers as one update.
                this.clickInEditData.postValue(data)
            }

            data.date.canEdit = false
            data.date.isChecked = true
            dateUnit.setData(data.date) {
                data.date = it
                this.clickInEditData.postValue(data)
            }

            addressUnit.bind(data.address) {
                data.address = it
                this.clickInEditData.postValue(data)
            }

            // The updater object does the same write-and-post as the inline lambdas, for the
            // sender field.
            senderUnit.bind(data.sender, SenderUpdater(data, this))

            senderPhoneUnit.bind(data.senderPhone) {
                data.senderPhone = it
                this.clickInEditData.postValue(data)
            }

            recipientsUnit.bind(data.recipients, RecipientsUpdater(data, this))

            recipientsPhoneUnit.bind(data.recipientsPhone, RecipientsPhoneUpdater(data, this))

            populateCustomMarks(data)
        }
    }

    /**
     * Clearing first keeps repeated setData calls from duplicating rows. With two marks, two rows
     * are built with indexes 0 and 1, and each index is captured by that row's callbacks.
     */
    private fun populateCustomMarks(data: ClickInEditData) {
        groupCustomWatermark.removeAllViews()
        data.customMarkListData.forEachIndexed { index, markData ->
            val customUnit = EditCustomTitleBodyUnitLayoutView(activity)
            customUnit.setData2(markData, 
                callBack = { 
                    data.customMarkListData[index] = it
                    clickInEditData.postValue(data)
                    Logger.info("customMarkListData: ${data.customMarkListData[index].isChecked}")
                },
                deleteCallBack = {
                    data.customMarkListData.removeAt(index)
                    clickInEditData.postValue(data)
                }
            )
            groupCustomWatermark.addView(customUnit)
        }
    }

    /**
     * The dialog is shown first; the label and save callback are set on it afterwards.
     */
    private fun showAddCustomDialog() {
        val dialog = InputTitleBodyDialog()
        dialog.show(activity)
        dialog.setLabelText("添加自定义水印")
        dialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // The current value is read at save time. If it is null, the entered title and
                // body are dropped. The new mark only joins the list and the post; a row for it is
                // built the next time populateCustomMarks runs.
                clickInEditData.value?.let { data ->
                    data.customMarkListData.add(MarkTitleBodyData().apply {
                        labelTitle = title
                        this.body = body
                    })
                    clickInEditData.postValue(data)
                }
            }
        })
    }

    /**
     * Implements the function type so it can be passed where bind expects a callback. It keeps the
     * outer view so it can reach that view's private LiveData.
     */
    class SenderUpdater(private val clickInEditData: ClickInEditData, private val view: LogisticsEdit1LayoutView) :
        (MarkTitleBodyData) -> Unit {
        fun updateSender(data: MarkTitleBodyData) {
            clickInEditData.sender = data
            view.clickInEditData.postValue(clickInEditData)
        }


        override fun invoke(p1: MarkTitleBodyData) {
            updateSender(p1)
        }

    }

    /**
     * Same pattern as SenderUpdater, writing the recipients field.
     */
    class RecipientsUpdater(private val clickInEditData: ClickInEditData, private val view: LogisticsEdit1LayoutView) :
        (MarkTitleBodyData) -> Unit {
        fun updateRecipients(data: MarkTitleBodyData) {
            clickInEditData.recipients = data
            view.clickInEditData.postValue(clickInEditData)
        }

        override fun invoke(p1: MarkTitleBodyData) {
            updateRecipients(p1)
        }
    }

    /**
     * Same pattern again, writing the recipientsPhone field.
     */
    class RecipientsPhoneUpdater(private val clickInEditData: ClickInEditData, private val view: LogisticsEdit1LayoutView) :
        (MarkTitleBodyData) -> Unit {
        fun updateRecipientsPhone(data: MarkTitleBodyData) {
            clickInEditData.recipientsPhone = data
            view.clickInEditData.postValue(clickInEditData)
        }

        override fun invoke(p1: MarkTitleBodyData) {
           updateRecipientsPhone(p1)
        }
    }

}
