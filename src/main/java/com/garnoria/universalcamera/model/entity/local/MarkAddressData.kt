package com.garnoria.universalcamera.model.entity.local

import java.io.Serializable

//地点实体
data class MarkAddressData(
    //省份
    var province: String = "",
    //国家/市
    var city: String = "",
    //具体地址
    var addressName: String = "",
    //地区
    var area: String = "",

    //城市编码
    var cityCode: String = "",

    //是否收藏
    var isCollect: Boolean = false,

    //距离
    var distance: Int = 0,

    //照片摘录
    var body: String = ""

) : MarkStatusBaseData(), Serializable
