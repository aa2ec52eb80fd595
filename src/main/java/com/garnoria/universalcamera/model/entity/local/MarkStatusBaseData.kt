package com.garnoria.universalcamera.model.entity.local

import java.io.Serializable

//水印状态
open class MarkStatusBaseData(
    //是否选择
    var isChecked: Boolean = false,
    //标题
    var labelTitle: String = "",
    //能否编辑
    var canEdit: Boolean = true
) : Serializable
