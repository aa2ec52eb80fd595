/*
 * Builds one watermark-editing panel. It inflates a layout, stacks seven fixed field editors and a
 * rebuilt list of custom title/body rows, and adds an add button. setData must run first: it
 * stores the shared MutableLiveData, binds each editor to a field of its current ClickInEditData,
 * and rebuilds the custom rows. Every editor callback, whether an inline lambda or a nested
 * updater class, changes that same ClickInEditData object in place and posts it back with
 * postValue, so observers get the one shared instance each time.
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
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditLogoUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData

class ProjectEdit3LayoutView(private val activity: BaseActivity) : BaseEditDataLayoutView(activity) {
    /**
     * Inflating with attachToRoot set to true adds the layout as a child of this view, so the lazy
     * lookups below search inside it. It is declared before the init block because property
     * initializers run in order and init reads the lazy views.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.activities_construction_mark_ruler_edit_3_layout, this, true)

    private val mGroupItem: LinearLayout by lazy {
        contentView.findViewById(R.id.group_item)
    }

    private val mEditLogoUnit: EditLogoUnitLayoutView by lazy {
        EditLogoUnitLayoutView(activity)
    }

    private val mEditProjectionUnit: EditBodyUnitLayoutView by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mEditDeviceNameUnit: EditBodyUnitLayoutView by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mEditInspectionPersonUnit: EditBodyUnitLayoutView by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mEditDateUnit: EditDateUnitLayoutView by lazy {
        EditDateUnitLayoutView(activity)
    }

    private val mEditAddressUnit: EditAddressUnitLayoutView by lazy {
        EditAddressUnitLayoutView(activity)
    }

    private val mEditOrganizationNameUnit: EditBodyUnitLayoutView by lazy {
        EditBodyUnitLayoutView(activity)
    }

    private val mBtnAddCustom: LinearLayout by lazy {
        contentView.findViewById(R.id.btn_add_custom)
    }

    private val mGroupCustomWatermark: LinearLayout by lazy {
        contentView.findViewById(R.id.group_custom_watermark)
    }

    /**
     * Set only by setData. Reading it earlier, as the add dialog's save and every edit callback
     * do, throws UninitializedPropertyAccessException.
     */
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    init {
        // Children appear top to bottom in this add order, and each lazy unit is created at its
        // first access here.
        mGroupItem.addView(mEditLogoUnit)
        mGroupItem.addView(mEditProjectionUnit)
        mGroupItem.addView(mEditDeviceNameUnit)
        mGroupItem.addView(mEditInspectionPersonUnit)
        mGroupItem.addView(mEditDateUnit)
        mGroupItem.addView(mEditAddressUnit)
        mGroupItem.addView(mEditOrganizationNameUnit)
        mBtnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    /**
     * Removes every existing custom row and makes one EditCustomTitleBodyUnitLayoutView per list
     * entry, in list order. Each row's callbacks capture the index the row was built at: the first
     * writes the edited entry back to that slot and the second removes that slot. Both post the
     * same ClickInEditData. For a list of three, the row built at index 2 edits or deletes
     * customMarkListData[2].
     */
    private fun populateCustomWatermarks(clickInEditData: ClickInEditData) {
        mGroupCustomWatermark.removeAllViews()
        clickInEditData.customMarkListData.forEachIndexed { index, markTitleBodyData ->
            val customUnit = EditCustomTitleBodyUnitLayoutView(activity)
            customUnit.setData2(markTitleBodyData, { updated ->
                clickInEditData.customMarkListData[index] = updated
                this.mClickInEditData.postValue(clickInEditData)
                // Logs the checked flag of the entry just stored at this index.
                logging.Logger.info("customMarkListData: ${clickInEditData.customMarkListData[index].isChecked}")
            }, {
                clickInEditData.customMarkListData.removeAt(index)
                this.mClickInEditData.postValue(clickInEditData)
            })
            mGroupCustomWatermark.addView(customUnit)
        }
    }

    /**
     * Opens the title/body input dialog, with the label and callback set after show. On save, a
     * new MarkTitleBodyData holding the typed title and body is appended to the current value's
     * custom list and posted. If the LiveData holds null, the input is dropped. No row is added
     * here, because rows come only from populateCustomWatermarks, which setData calls.
     */
    private fun showAddCustomDialog() {
        val dialog = InputTitleBodyDialog()
        dialog.show(activity)
        dialog.setLabelText("添加自定义水印")
        dialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                val cur = mClickInEditData.value
                if (cur != null) {
                    cur.customMarkListData.add(MarkTitleBodyData().apply {
                        labelTitle = title
                        this.body = body
                    })
                    mClickInEditData.postValue(cur)
                }
            }
        })
    }

    /**
     * Stores the LiveData before checking its value, so later posts have a target even when the
     * value is null. On null, no editor is bound and the custom rows are left as they were.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData
        val data = clickInEditData.value ?: return
        // logo
        mEditLogoUnit.bind(data.logo) { updated ->
            data.logo = updated
            // postValue hands the value to the main thread. Several posts made before it runs
            // collapse into the last one, which here is always the same data object.
            mClickInEditData.postValue(data)
        }
        // projectName
        mEditProjectionUnit.bind(data.projectName) { updated ->
            data.projectName = updated
            mClickInEditData.postValue(data)
        }

        mEditDeviceNameUnit.bind(data.deviceName) { updated ->
            data.deviceName = updated
            mClickInEditData.postValue(data)
        }

        mEditInspectionPersonUnit.bind(data.inspectionPerson, InspectionPersonUpdater2(data, this))

        mEditInspectionPersonUnit.bind(data.inspectionPerson) { updated ->
            data.inspectionPerson = updated
            mClickInEditData.postValue(data)
        }

        // The date unit is wired through setData rather than bind, with a DateUpdater as its
        // change callback.
        mEditDateUnit.setData(data.date, DateUpdater(data, this))

        mEditAddressUnit.bind(data.address, AddressUpdater(data, this))
        mEditOrganizationNameUnit.bind(data.organizationName, OrganizationNameUpdater(data, this))
        populateCustomWatermarks(data)
    }

    /**
     * Each nested updater is a function object implementing (T) -> Unit. It assigns the given
     * value to one field of the captured ClickInEditData and posts that object, doing the same
     * work as the inline lambdas in setData.
     */
    class OrganizationNameUpdater(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit3LayoutView
    ) : (MarkTitleBodyData) -> Unit {
        override fun invoke(data: MarkTitleBodyData) {
            clickInEditData.apply {
                organizationName = data
            }
            clickInEditData.also {
                // view.mClickInEditData is read when invoke runs, so the post goes to whichever
                // LiveData setData stored last. clickInEditData stays the object captured when the
                // updater was made.
                view.mClickInEditData.postValue(it)
            }
        }
    }

    class InspectionPersonUpdater2(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit3LayoutView
    ) : (MarkTitleBodyData) -> Unit {
        override fun invoke(data: MarkTitleBodyData) {
            clickInEditData.apply {
                inspectionPerson = data
            }
            clickInEditData.also {
                view.mClickInEditData.postValue(it)
            }
        }
    }

    class AddressUpdater(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit3LayoutView
    ) : (MarkAddressData) -> Unit {
        override fun invoke(data: MarkAddressData) {
            clickInEditData.apply {
                address = data
            }
            clickInEditData.also {
                view.mClickInEditData.postValue(it)
            }
        }
    }

    class DateUpdater(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit3LayoutView
    ) : (MarkDateData) -> Unit {
        override fun invoke(data: MarkDateData) {
            clickInEditData.apply {
                date = data
            }
            clickInEditData.also {
                view.mClickInEditData.postValue(it)
            }
        }
    }
}
