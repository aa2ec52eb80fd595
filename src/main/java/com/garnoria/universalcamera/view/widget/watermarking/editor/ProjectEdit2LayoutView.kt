/*
 * Builds the editing panel for one watermark layout and keeps a shared ClickInEditData, held in a
 * MutableLiveData, in step with the user's edits. The init block fills a fixed list of unit views
 * from lazy properties. setData stores the LiveData and binds each unit to one field of the
 * current value, passing an updater. Each updater writes its field into that same ClickInEditData
 * object and posts the object back through the LiveData. Custom title/body entries are added
 * through a dialog and shown as one row per list entry.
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
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData

class ProjectEdit2LayoutView(internal val activity: BaseActivity) : BaseEditDataLayoutView(activity) {
    /**
     * Inflating with attachToRoot true puts the layout's views under this view, so the
     * findViewById lookups below search this view's own layout.
     */
    internal var rootView: View = LayoutInflater.from(context).inflate(R.layout.project_v2_layout, this, true)
    /**
     * lateinit with no default, so setData must run before any updater, the photographer lambda or
     * the dialog's save reads it; an earlier read throws UninitializedPropertyAccessException.
     */
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    private val groupItem: LinearLayout by lazy { rootView.findViewById(R.id.group_item) }

    /**
     * Each unit is created by lazy on its first access, which for most of them is the addView call
     * in init.
     */
    private val editLogoUnit: EditLogoUnitLayoutView by lazy { EditLogoUnitLayoutView(activity) }
    private val editProjectionUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editNumberUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editCountUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editConstructionRegionUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editConstructionContentBodyUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editConstructionChargerBodyUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editPhotographyBodyUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editDateUnit: EditDateUnitLayoutView by lazy { EditDateUnitLayoutView(activity) }
    private val editAddressUnit: EditAddressUnitLayoutView by lazy { EditAddressUnitLayoutView(activity) }
    private val editWeatherUnit: EditBodyUnitWeatherView by lazy { EditBodyUnitWeatherView(activity) }
    private val editAltitudeUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editDirectionUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editSpeedUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editLatlngUnit: EditBodyUnitLatlogLayoutView by lazy { EditBodyUnitLatlogLayoutView(activity) }
    private val editDecibelUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editWorkOrganizationUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editOrganizationNameUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editConstructionProgressUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editConstructionResultUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    private val editInspectionUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }
    /**
     * Bound in setData like the other units, but init never adds it to groupItem.
     */
    private val editCustomTextUnit: EditBodyUnitLayoutView by lazy { EditBodyUnitLayoutView(activity) }

    /**
     * The button and container are looked up in the inflated layout, so their ids must exist in
     * project_v2_layout.
     */
    private val btnAddCustom: LinearLayout by lazy { rootView.findViewById(R.id.btn_add_custom) }
    private val groupCustomWatermark: LinearLayout by lazy { rootView.findViewById(R.id.group_custom_watermark) }

    /**
     * The addView order here fixes the order the rows appear on screen. It runs before setData, so
     * the rows exist but show no data until setData binds them.
     */
    init {
        groupItem.addView(editLogoUnit)
        groupItem.addView(editProjectionUnit)
        groupItem.addView(editNumberUnit)
        groupItem.addView(editCountUnit)
        groupItem.addView(editConstructionRegionUnit)
        groupItem.addView(editConstructionContentBodyUnit)
        groupItem.addView(editConstructionChargerBodyUnit)
        groupItem.addView(editPhotographyBodyUnit)
        groupItem.addView(editDateUnit)
        groupItem.addView(editAddressUnit)
        groupItem.addView(editWeatherUnit)
        groupItem.addView(editAltitudeUnit)
        groupItem.addView(editDirectionUnit)
        groupItem.addView(editSpeedUnit)
        groupItem.addView(editLatlngUnit)
        groupItem.addView(editDecibelUnit)
        groupItem.addView(editWorkOrganizationUnit)
        groupItem.addView(editOrganizationNameUnit)
        groupItem.addView(editConstructionProgressUnit)
        groupItem.addView(editConstructionResultUnit)
        groupItem.addView(editInspectionUnit)

        // Takes a method reference so the listener passes the clicked view to onBtnAddCustomClick,
        // which ignores it.
        btnAddCustom.setOnClickListener(::onBtnAddCustomClick)
    }

    private fun onBtnAddCustomClick(view: View) {
        showAddCustomDialog()
    }

    /**
     * Clears the container first, so calling this again rebuilds the rows rather than appending
     * duplicates. An empty customMarkListData leaves the container empty.
     */
    private fun addCustomMarkViews(data: ClickInEditData) {
        groupCustomWatermark.removeAllViews()
        for ((i, 水印) in data.customMarkListData.withIndex()) {
            val editCustomTitleBodyUnitLayoutView = EditCustomTitleBodyUnitLayoutView(activity)
            // The loop index is passed to the updater and remover so each row acts on its own list
            // position. The index is taken at build time and is not refreshed until this method
            // runs again.
            editCustomTitleBodyUnitLayoutView.setData2(水印, CustomMarkUpdater(data, i, this), CustomMarkRemover(data, i, this))
            groupCustomWatermark.addView(editCustomTitleBodyUnitLayoutView)
        }
    }

    private fun showAddCustomDialog() {
        val fragment = InputTitleBodyDialog()
        // The label and callback are set after show, so the dialog must accept setters once it is
        // showing.
        fragment.show(activity)
        fragment.setLabelText("添加自定义水印")
        fragment.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // Reads the current value when Save is pressed, not when the dialog opened. If the
                // LiveData holds null, the entry is dropped without notice.
                val clickInEditData1 = mClickInEditData.value
                if (clickInEditData1 != null) {
                    val customMarkList = clickInEditData1.customMarkListData
                    val markTitleBodyData = MarkTitleBodyData()
                    markTitleBodyData.labelTitle = title
                    markTitleBodyData.body = body
                    // Appends to the list inside the shared object rather than a copy, so any
                    // holder of that object sees the new entry at once. The posted value is that
                    // same reference.
                    customMarkList.add(markTitleBodyData)
                    // This method does not rebuild the custom rows itself; addCustomMarkViews runs
                    // only from setData.
                    mClickInEditData.postValue(clickInEditData1)
                }
            }
        })
    }

    /**
     * Binds every unit to the object held at call time. If the value is null, it keeps the
     * LiveData reference but binds nothing. Each updater captures that object, so later edits
     * change it in place and post it again.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData
        val data = this.mClickInEditData.value
        if (data != null) {
            editLogoUnit.bind(data.logo, LogoUpdater(data, this))
            editProjectionUnit.bind(data.projectName, ProjectNameUpdater(data, this))
            editNumberUnit.bind(data.number, NumberUpdater(data, this))
            editCountUnit.bind(data.count, CountUpdater(data, this))
            editConstructionRegionUnit.bind(data.constructionRegion, ConstructionRegionUpdater(data, this))
            editConstructionContentBodyUnit.bind(data.constructionContent, ConstructionContentUpdater(data, this))
            editConstructionChargerBodyUnit.bind(data.constructionCharger, ConstructionChargerUpdater(data, this))
            // The photographer field uses an inline lambda instead of an updater class; it does
            // the same write-then-post.
            editPhotographyBodyUnit.bind(data.photographer) {
                data.photographer = it
                mClickInEditData.postValue(data)
            }
            // The date unit is bound through setData rather than bind, and takes a MarkDateData
            // updater.
            editDateUnit.setData(data.date, DateUpdater(data, this))
            editAddressUnit.bind(data.address, AddressUpdater(data, this))
            editWeatherUnit.bind(data.weather, WeatherUpdater(data, this))
            editAltitudeUnit.bind(data.altitude, AltitudeUpdater(data, this))
            editDirectionUnit.bind(data.direction, DirectionUpdater(data, this))
            editSpeedUnit.bind(data.speed, SpeedUpdater(data, this))
            // The lat/lng unit gets a MarkLatlogData updater that writes only to the latitude
            // field.
            editLatlngUnit.bind(data.latitude, LatitudeUpdater(data, this))
            editDecibelUnit.bind(data.decibel, DecibelUpdater(data, this))
            editOrganizationNameUnit.bind(data.organizationName, OrganizationNameUpdater(data, this))
            editWorkOrganizationUnit.bind(data.workOrganization, WorkOrganizationUpdater(data, this))
            editConstructionProgressUnit.bind(data.constructionProgress, ConstructionProgressUpdater(data, this))
            editConstructionResultUnit.bind(data.constructionResult, ConstructionResultUpdater(data, this))
            editInspectionUnit.bind(data.inspectionUnit, InspectionUnitUpdater(data, this))
            editCustomTextUnit.bind(data.customText, CustomTextUpdater(data, this))
            // Must run after the same data is stored, since the custom row callbacks receive this
            // view and the data object.
            addCustomMarkViews(data)
        }
    }

    /**
     * Implements the function type (MarkTitleBodyData) -> Unit, so an instance can be passed
     * wherever a unit expects a plain callback. invoke forwards to the named method.
     */
    class AltitudeUpdater(private val clickInEditData: ClickInEditData, private val view: ProjectEdit2LayoutView) :
        (MarkTitleBodyData) -> Unit {

        /**
         * Replaces the altitude field on the captured object, then posts that object. postValue
         * hands it to the main thread, so observers see the update later, not during this call.
         */
        fun updateAltitude(data: MarkTitleBodyData) {
            clickInEditData.altitude = data
            view.mClickInEditData.postValue(clickInEditData)
        }


        override fun invoke(p1: MarkTitleBodyData) {
            updateAltitude(p1)
        }

    }

    /**
     * 施工内容更新器
     */
    class ConstructionContentUpdater(
        private val editData: ClickInEditData,
        private val view: ProjectEdit2LayoutView
    ) : (MarkTitleBodyData) -> Unit {
        /**
         * Replaces the whole constructionContent entry, not just its text, then posts the shared
         * object.
         */
        fun updateConstructionContent(data: MarkTitleBodyData) {
            editData.constructionContent = data
            view.mClickInEditData.postValue(editData)
        }

        override fun invoke(data: MarkTitleBodyData) {
            updateConstructionContent(data)
        }
    }

    /**
     * 日期更新器
     */
    class DateUpdater(
        private val editData: ClickInEditData,
        private val view: ProjectEdit2LayoutView
    ) : (MarkDateData) -> Unit {
        /**
         * Same write-then-post order as the other updaters: the field is set before posting, so
         * the posted object already holds the new date.
         */
        fun updateDate(data: MarkDateData) {
            editData.date = data
            view.mClickInEditData.postValue(editData)
        }

        override fun invoke(data: MarkDateData) {
            updateDate(data)
        }
    }

    /**
     * Same shape as AltitudeUpdater but writes the direction field of the captured object.
     */
    class DirectionUpdater(private val clickInEditData: ClickInEditData, private val view: ProjectEdit2LayoutView) :
        (MarkTitleBodyData) -> Unit {

        fun updateDirection(data: MarkTitleBodyData) {
            clickInEditData.direction = data
            view.mClickInEditData.postValue(clickInEditData)
        }


        override fun invoke(p1: MarkTitleBodyData) {
            updateDirection(p1)
        }

    }

    /**
     * Despite taking a full MarkLatlogData, it stores the value only in the latitude field.
     */
    class LatitudeUpdater(private val clickInEditData: ClickInEditData, private val view: ProjectEdit2LayoutView) :
        (MarkLatlogData) -> Unit {

        fun updateLatitude(data: MarkLatlogData) {
            clickInEditData.latitude = data
            view.mClickInEditData.postValue(clickInEditData)
        }


        override fun invoke(p1: MarkLatlogData) {
            updateLatitude(p1)
        }

    }

    /**
     * Writes the speed field, then posts. Because every updater posts the same object, several
     * edits made before the main thread runs are delivered as one update.
     */
    class SpeedUpdater(private val clickInEditData: ClickInEditData, private val view: ProjectEdit2LayoutView) :
        (MarkTitleBodyData) -> Unit {

        fun updateSpeed(data: MarkTitleBodyData) {
            clickInEditData.speed = data
            view.mClickInEditData.postValue(clickInEditData)
        }


        override fun invoke(p1: MarkTitleBodyData) {
            updateSpeed(p1)
        }

    }

    /**
     * 天气编辑更新器
     */
    class WeatherUpdater(
        private val editData: ClickInEditData,
        private val view: ProjectEdit2LayoutView
    ) : (MarkWeatherData) -> Unit {
        /**
         * Stores the MarkWeatherData as given and posts the shared object, as the other updaters
         * do.
         */
        fun updateWeather(data: MarkWeatherData) {
            editData.weather = data
            view.mClickInEditData.postValue(editData)
        }

        override fun invoke(data: MarkWeatherData) {
            updateWeather(data)
        }
    }
}
