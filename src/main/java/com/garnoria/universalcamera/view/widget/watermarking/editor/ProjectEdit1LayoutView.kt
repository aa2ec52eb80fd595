/*
 * Builds the editing panel for one project-style watermark: a column of unit views, each showing
 * one field of a ClickInEditData, plus a separate list of user-added title/body marks. setData
 * receives a MutableLiveData shared with the caller, reads its current value, and binds each unit
 * view to one field along with a small updater object. Each updater writes the edited value back
 * into that same ClickInEditData instance and posts it through the LiveData, so observers see each
 * edit as a new emission of the same object. setData must run before the add-custom button or any
 * updater is used, because both read the lateinit LiveData field.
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
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitLatlogLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitWeatherView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditCustomTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditDateUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditLogoUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import logging.Logger
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData

//最终效果. 定义views. 初始化
class ProjectEdit1LayoutView(private val activity: BaseActivity) :
    BaseEditDataLayoutView(activity) {

    /**
     * With a parent given and attachToRoot true, inflate adds the layout's views into this view
     * and returns this view itself, so the lookups below search this view's own children.
     */
    private val rootView = LayoutInflater.from(context).inflate(
        R.layout.layout_project_edit1,
        this,
        true,
    )

    /**
     * Assigned only in setData; any read before that, such as tapping the add button before
     * setData has run, throws UninitializedPropertyAccessException.
     */
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    //美化工程
    private val groupItem by lazy { rootView.findViewById<LinearLayout>(R.id.group_item) }

    //标识
    private val editLogoUnit by lazy { EditLogoUnitLayoutView(activity) }

    //项目名称
    private val editProjectionUnit by lazy { EditBodyUnitLayoutView(activity) }

    //工程范围
    private val editConstructionRegionUnit by lazy { EditBodyUnitLayoutView(activity) }

    //工程施工内容
    private val editConstructionContentBodyUnit by lazy { EditBodyUnitLayoutView(activity) }

    //工程负责人
    private val editConstructionChargerBodyUnit by lazy { EditBodyUnitLayoutView(activity) }

    //工程监理负责人
    private val editWorkSupervisionBodyUnit by lazy { EditBodyUnitLayoutView(activity) }

    //时间日期
    private val editDateUnit by lazy { EditDateUnitLayoutView(activity) }

    //地址
    private val editAddressUnit by lazy { EditAddressUnitLayoutView(activity) }

    //天气
    private val editWeatherUnit by lazy { EditBodyUnitWeatherView(activity) }

    //海拔
    private val editAltitudeUnit by lazy { EditBodyUnitLayoutView(activity) }

    //拍摄方位
    private val editDirectionUnit by lazy { EditBodyUnitLayoutView(activity) }

    //航行时速
    private val editSpeedUnit by lazy { EditBodyUnitLayoutView(activity) }

    //经纬度
    private val editLatlngUnit by lazy { EditBodyUnitLatlogLayoutView(activity) }

    //编号
    private val editNumberUnit by lazy { EditBodyUnitLayoutView(activity) }

    //建设运行维护单位
    private val editSupervisionUnit by lazy { EditBodyUnitLayoutView(activity) }

    //施工作业单位
    private val editConstructionUnitUnit by lazy { EditBodyUnitLayoutView(activity) }

    //设计单位
    private val editDesignUnit by lazy { EditBodyUnitLayoutView(activity) }

    //检验单位
    private val editInspectionUnit by lazy { EditBodyUnitLayoutView(activity) }

    //自定义水印
    private val editCustomTextUnit by lazy { EditBodyUnitLayoutView(activity) }

    //自定义的：标注名，标注内容。可删除
    private val btnAddCustom by lazy { rootView.findViewById<LinearLayout>(R.id.btn_add_custom) }
    /**
     * Holds one row per entry of customMarkListData; addCustomWatermarkViews clears it and
     * rebuilds it from scratch.
     */
    private val groupCustomWatermark by lazy { rootView.findViewById<LinearLayout>(R.id.group_custom_watermark) }

    /**
     * Each lazy unit view is created on its first access here, so all of them are constructed
     * during init, after rootView has been inflated above.
     */
    init {
        //添加 美化工程
        groupItem.addView(editLogoUnit)
        // The order of these addView calls is the order in which the rows sit inside groupItem;
        // moving a call moves its row.
        groupItem.addView(editProjectionUnit)
        groupItem.addView(editConstructionRegionUnit)
        groupItem.addView(editConstructionContentBodyUnit)
        groupItem.addView(editConstructionChargerBodyUnit)
        groupItem.addView(editWorkSupervisionBodyUnit)
        groupItem.addView(editDateUnit)
        groupItem.addView(editAddressUnit)
        groupItem.addView(editWeatherUnit)
        groupItem.addView(editAltitudeUnit)
        groupItem.addView(editDirectionUnit)
        groupItem.addView(editSpeedUnit)
        groupItem.addView(editLatlngUnit)
        groupItem.addView(editNumberUnit)
        groupItem.addView(editSupervisionUnit)
        groupItem.addView(editConstructionUnitUnit)
        groupItem.addView(editDesignUnit)
        groupItem.addView(editInspectionUnit)

        // The dialog saves into mClickInEditData, so this listener depends on setData having been
        // called first.
        btnAddCustom.setOnClickListener { showAddCustomDialog() }
    }


    /**
     * Rebuilds the custom rows from data.customMarkListData and gives each row updaters that carry
     * its list index.
     */
    private fun addCustomWatermarkViews(data: ClickInEditData) {
        // Clearing first keeps repeated calls from stacking duplicate rows on top of the old ones.
        groupCustomWatermark.removeAllViews()
        data.apply {
            // Example: a list of three marks yields three rows whose updaters hold indices 0, 1
            // and 2; editing the middle row replaces element 1, and deleting it removes element 1.
            customMarkListData.forEachIndexed { index, item ->
                EditCustomTitleBodyUnitLayoutView(activity).also {
                    // Both callbacks receive the data object itself rather than going through the
                    // LiveData, so they mutate the same instance that setData read.
                    it.setData2(
                        item,
                        CustomMarkUpdate(data, index, this@ProjectEdit1LayoutView),
                        CustomMarkRemove(data, index, this@ProjectEdit1LayoutView)
                    )
                    groupCustomWatermark.addView(it)
                }
            }
        }

    }

    /**
     * Opens a title/body input dialog; on save it appends a new mark to the current list and
     * republishes the data.
     */
    private fun showAddCustomDialog() {
        InputTitleBodyDialog().also {
            it.show(activity)
            it.setLabelText("添加自定义水印")
            it.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
                override fun onSave(title: String, body: String) {
                    // If the LiveData currently holds null, the safe call skips the block and the
                    // input is dropped with no change.
                    mClickInEditData.value?.apply {
                        // The new mark is appended at the end, so it takes index size minus one;
                        // with two existing marks, the new one lands at index 2.
                        this.customMarkListData.add( MarkTitleBodyData().also {
                            it.labelTitle = title
                            it.body = body
                        } )

                        // this@apply is the same ClickInEditData that was just mutated; postValue
                        // delivers it to observers later on the main thread, not during this call.
                        mClickInEditData.postValue(this@apply)
                    }
                }
            })
        }
    }

    /**
     * Stores the LiveData, then binds every unit view to its field of the current value; when that
     * value is null, nothing is bound and the custom rows are left as they were.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData
        // Every updater receives this same ClickInEditData instance, so edits from any row land in
        // one shared object.
        mClickInEditData.value?.apply {
            editLogoUnit.bind(this.logo, LogoUpdate(this, this@ProjectEdit1LayoutView))

            editProjectionUnit.bind(
                this.projectName,
                ProjectNameUpdate(this, this@ProjectEdit1LayoutView),
            )

            editConstructionRegionUnit.bind(
                this.constructionRegion,
                ConstructionRegionUpdate(this, this@ProjectEdit1LayoutView),
            )

            editConstructionContentBodyUnit.bind(
                this.constructionContent,
                ConstructionContentUpdater(this, this@ProjectEdit1LayoutView),
            )

            editConstructionChargerBodyUnit.bind(
                this.constructionCharger,
                ConstructionChargerUpdate(this, this@ProjectEdit1LayoutView),
            )

            editWorkSupervisionBodyUnit.bind(
                this.supervisionCharger,
                SupervisionUnitSecondUpdate(this, this@ProjectEdit1LayoutView),
            )

            // The date unit is wired through setData instead of bind, but follows the same
            // field-plus-updater pattern.
            editDateUnit.setData(this.date, DateUpdater(this, this@ProjectEdit1LayoutView))

            editAddressUnit.bind(this.address, AddressUpdate(this, this@ProjectEdit1LayoutView))

            //天气
            editWeatherUnit.bind(this.weather, WeatherUpdate(this, this@ProjectEdit1LayoutView))

            //海拔
            editAltitudeUnit.bind(this.altitude, AaltitudeUpdater(this, this@ProjectEdit1LayoutView))
            //拍摄方位
            editDirectionUnit.bind(
                this.direction,
                DirectionUpdater(this, this@ProjectEdit1LayoutView),
            )

            //航行时速
            editSpeedUnit.bind(this.speed, SpeedUpdater(this, this@ProjectEdit1LayoutView))

            //经纬度
            editLatlngUnit.bind(
                this.latitude,
                LatitudeUpdater(this, this@ProjectEdit1LayoutView),
            )

            //编号
            editNumberUnit.bind(this.number, NumberUpdate(this, this@ProjectEdit1LayoutView))

            //建设运行维护单位
            editSupervisionUnit.bind(
                this.supervisionUnit,
                SupervisionUnitUpdate(this, this@ProjectEdit1LayoutView),
            )

            //施工作业单位
            editConstructionUnitUnit.bind(
                this.workUnit,
                WorkUnitUpdate(this, this@ProjectEdit1LayoutView),
            )

            //设计单位
            editDesignUnit.bind(this.designUnit, DesignUnitUpdate(this, this@ProjectEdit1LayoutView))

            //检验单位
            editInspectionUnit.bind(this.inspectionUnit, InspectionUnitUpdate(this, this@ProjectEdit1LayoutView))

            //自定义文本
            editCustomTextUnit.bind(this.customText, CustomTextUpdate(this, this@ProjectEdit1LayoutView))

            // Custom rows are built after the fixed rows are bound, from the list as it stands at
            // this moment.
            addCustomWatermarkViews(this)
        }
    }

    /**
     * @description logo 的更新
     */
    class LogoUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        /**
         * Shared pattern of every updater below: assign the edited value to one field of the
         * captured data, then postValue that same object through the owning view's LiveData, which
         * requires that view's setData to have run.
         */
        override fun invoke(p1: MarkTitleBodyData) {
            editData.logo=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * @description 天气的更新
     */
    class WeatherUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkWeatherData, Unit> {
        override fun invoke(p1: MarkWeatherData) {
            editData.weather=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * @description 监理负责人的更新
     */
    class SupervisionUnitSecondUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            // Bound in setData to editWorkSupervisionBodyUnit; it stores into supervisionCharger,
            // while SupervisionUnitUpdate handles supervisionUnit.
            editData.supervisionCharger=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * @description 施工区域的更新
     */
    class ConstructionRegionUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.constructionRegion=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * @description 施工负责人的更新
     */
    class ConstructionChargerUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.constructionCharger=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * @description 项目地址的 监听器
     */
    class AddressUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkAddressData, Unit> {
        /**
         * Address edits arrive as MarkAddressData rather than MarkTitleBodyData, so this updater
         * is typed to that class.
         */
        override fun invoke(p1: MarkAddressData) {
            editData.address=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * @description 自定义文字的监听器
     */
    class CustomTextUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.customText=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * Updater for designUnit, bound to editDesignUnit in setData.
     */
    class DesignUnitUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.designUnit=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * Updater for inspectionUnit, bound to editInspectionUnit in setData.
     */
    class InspectionUnitUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.inspectionUnit=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * Updater for supervisionUnit, bound to editSupervisionUnit; it is separate from
     * SupervisionUnitSecondUpdate, which writes supervisionCharger.
     */
    class SupervisionUnitUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.supervisionUnit=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * Updater for number, bound to editNumberUnit in setData.
     */
    class NumberUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.number=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * Updater for workUnit, bound to editConstructionUnitUnit in setData.
     */
    class WorkUnitUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.workUnit=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * @description 项目名的修改
     */
    class ProjectNameUpdate( val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        /**
         * Replaces the whole projectName object rather than editing its fields, so whatever the
         * unit view passes becomes the stored value.
         */
        override fun invoke(p1: MarkTitleBodyData) {
            editData.projectName=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * @description 移除自定义的标识
     */
    class CustomMarkRemove(val editData: ClickInEditData, val index: Int, val view: ProjectEdit1LayoutView) :
        Function0<Unit> {
        override fun invoke() {
            // Removes by the index captured when the row was built; that index must still be
            // inside the list, or removeAt throws IndexOutOfBoundsException.
            editData.customMarkListData.removeAt(index)
            view.mClickInEditData.postValue(editData)
        }

    }

    /**
     * @description 更新 自定义的标识
     */
    class CustomMarkUpdate(val editData: ClickInEditData, val index: Int, val view: ProjectEdit1LayoutView) :
        Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            // Replaces the element in place, so the list size stays the same and other rows'
            // captured indices still point at their own entries.
            editData.customMarkListData[index] = p1
            view.mClickInEditData.postValue(editData)
            // The flag is read after the replacement, so the log reports the isChecked of p1.
            Logger.info("customMarkListData: ${editData.customMarkListData[index].isChecked}")
        }

    }

    /**
     * Uses the function-type syntax (MarkDateData) -> Unit, which is the same type as the
     * Function1 form the other updaters use.
     */
    class DateUpdater(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit1LayoutView
    ) : (MarkDateData) -> Unit {
        override fun invoke(data: MarkDateData) {
            clickInEditData.date = data
            view.mClickInEditData.postValue(clickInEditData)
        }
    }

    class LatitudeUpdater(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit1LayoutView
    ) : (MarkLatlogData) -> Unit {
        override fun invoke(data: MarkLatlogData) {
            // Stores the whole MarkLatlogData in the latitude field, matching how setData binds
            // editLatlngUnit.
            clickInEditData.latitude = data
            view.mClickInEditData.postValue(clickInEditData)
        }
    }
}
