/*
 * Holds one record of labelled entries. Each entry is a MarkTitleBodyData or a typed variant with
 * a label, a body text and isChecked/canEdit flags. Every default is built inside its
 * constructor-argument expression, so each instance created without that argument gets its own new
 * entry objects. The time, lunar and phone-model entries are filled from the clock, LunarCalendar
 * and DeviceUtils at that moment. Callers read and replace entries through the var properties, and
 * nothing here keeps them in step afterwards.
 */
package com.garnoria.universalcamera.model.entity.local

import app.common.LunarCalendar
import app.common.TimeFormatter
import app.image.DateUtil
import com.blankj.utilcode.util.DeviceUtils
import java.time.LocalDateTime

/**
 * As a data class, copy() duplicates only references. A copy shares every entry object and the
 * customMarkListData list with its source, so changing an entry's fields through one instance is
 * seen through the other. To keep a copy independent, assign a new entry object instead. equals
 * and hashCode cover every property listed here.
 */
data class ClickInEditData(
    var contactData: ContactData = ContactData(),
    var customMark: String = "",
    var logo: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle= "品牌(logo)"
    },
    var customText: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle= "自定义文字"
    },
    var number: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle= "编号"
    },
    var count: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle= "计数"
    },
    var date: MarkDateData = MarkDateData().apply {
        labelTitle= "时间"
        isChecked=true
        year= LocalDateTime.now().year.toString()
        month= TimeFormatter.padToTwoDigits(LocalDateTime.now().monthValue.toString())
        day= TimeFormatter.padToTwoDigits(LocalDateTime.now().dayOfMonth.toString())
        hour= TimeFormatter.padToTwoDigits(LocalDateTime.now().hour.toString())
        minute= TimeFormatter.padToTwoDigits(LocalDateTime.now().minute.toString())
        second= TimeFormatter.padToTwoDigits(LocalDateTime.now().second.toString())
        weekday=DateUtil.getWeekdayName()
    },
    var address: MarkAddressData = MarkAddressData().apply {
        labelTitle= "地点"
        isChecked=true
        body = "未开启定位"
    },
    var clockInUser: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="打卡人"
    },
    var weather: MarkWeatherData = MarkWeatherData().apply {
        labelTitle="天气"
    },
    var sensibleTemp: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="体感温度"
    },
    var humidity: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="湿度"
    },
    var location: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="地点"
    },
    var altitude: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="海拔"
    },
    var direction: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="方位角"
    },
    var speed: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="速度"
    },
    var latitude: MarkLatlogData = MarkLatlogData().apply {
        labelTitle="经纬度"
        isChecked=true
        body = "未开启定位"
    },
    var decibel: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="分贝"
    },
    var photographer: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="拍照者"
    },
    var phoneModel: MarkTitleBodyData = MarkTitleBodyData().apply {
        // The phone-model body is taken from DeviceUtils.getModel() only when this default is
        // used. An explicitly passed entry keeps whatever body it was given.
        labelTitle="手机型号"
        body= DeviceUtils.getModel()
    },

    var cameraModel: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="设备信息"
    },
    var steps: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="今日步数"
    },
    var zodiacRecommend: MarkZodiacData = MarkZodiacData().apply {
        labelTitle="宜"
        canEdit=false
        isChecked=true
    },
    var zodiacAviods: MarkZodiacData = MarkZodiacData().apply{
        labelTitle="忌"
        canEdit=false
        isChecked=true
    },
    var tiangan: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="天干地支"
        isChecked=true
        canEdit=false
        body= LunarCalendar.getFullDateString()
    },
    var lunar: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="农历"
        isChecked=true
        canEdit=false
        body= LunarCalendar.getLunarDateString()
    },
    var template: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="主题"
    },
    var waterMark: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="拍照水印"
    },

    var projectName: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="工程名称"
        body ="工程记录"
        isChecked=true
    },
    var projectTheme: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="工作主题"
        body ="设备维护"
        isChecked=true
    },
    var constructionRegion: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="施工区域"
    },
    var constructionContent: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="施工内容"
    },
    var constructionCharger: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="施工负责人"
    },
    var supervisionCharger: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="监理负责人"
    },
    var supervisionUnit: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="监理单位"
    },
    var workUnit: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="施工单位"
    },
    var designUnit: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="设计单位"
    },
    var inspectionUnit: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="勘察单位"
    },
    var constructionProgress: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="工作进度"
    },
    var constructionResult: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="工作成果"
    },
    var workOrganization: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="工作单位"
    },
    var organizationName: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="单位名称"
    },
    var inspectionPerson: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="巡检人"
    },
    var deviceName: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="设备名称"
    },
    var buildUnit: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="单元楼"
    },
    var cleaner: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="保洁员"
    },
    var workContent: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="工作内容"
    },

    var logisticsTheme: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="主题"
        body ="快递物流配送"
    },
    var sender: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="送货人"
    },
    var senderPhone: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="送货电话"
    },
    var recipients: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="收件人"
    },
    var recipientsPhone: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="收件电话"
    },

    var remark: MarkTitleBodyData = MarkTitleBodyData().apply {
        labelTitle="备注"
    },
    var customMarkListData: ArrayList<MarkTitleBodyData> = ArrayList()

    )
