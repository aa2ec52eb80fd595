package com.garnoria.universalcamera.model.entity.local

//时间水印实体
data class MarkDateData(
    //时间
    var year: String = "",
    var month: String = "",
    var day: String = "",
    var hour: String = "",
    var minute: String = "",
    var second: String = "",
    var weekday: String = "",
    //手动选择的时间，不再随时钟刷新
    var picked: Boolean = false
) : MarkStatusBaseData()
