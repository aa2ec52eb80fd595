package com.garnoria.universalcamera.view.widget.watermarking.editor

import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import logging.Logger

open class ProjectEdit1LayoutView {

    private lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    /**
     * @description logo 的更新
     */
    class LogoUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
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
     * @description 监理单位的更新
     */
    class SupervisionUnitSecondUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.supervisionUnit=p1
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

    class DesignUnitUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.designUnit=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    class InspectionUnitUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.inspectionUnit=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    class SupervisionUnitUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.supervisionUnit=p1
            view.mClickInEditData.postValue(editData)
        }

    }

    class NumberUpdate(val editData: ClickInEditData, val view: ProjectEdit1LayoutView) : Function1<MarkTitleBodyData, Unit> {
        override fun invoke(p1: MarkTitleBodyData) {
            editData.number=p1
            view.mClickInEditData.postValue(editData)
        }

    }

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
            editData.customMarkListData[index] = p1
            view.mClickInEditData.postValue(editData)
            Logger.info("customMarkListData: ${editData.customMarkListData[index].isChecked}")
        }

    }
}
