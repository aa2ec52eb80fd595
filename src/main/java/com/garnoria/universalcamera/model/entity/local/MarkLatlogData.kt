package com.garnoria.universalcamera.model.entity.local

import java.io.Serializable

//经纬度信息
data class MarkLatlogData(
    //经度
    var longitude: Double = 0.0,
    //纬度
    var latitude: Double = 0.0,
    //备注
    var body: String = ""
) : MarkStatusBaseData(), Serializable
