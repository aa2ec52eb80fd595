package com.garnoria.universalcamera.model.entity.local

//标题内容实体
data class MarkTitleBodyData(
    //图片
    var imagePath: String = "",
    //标题
    var valueTitle: String = "",
    //内容
    var body: String = ""
) : MarkStatusBaseData()
