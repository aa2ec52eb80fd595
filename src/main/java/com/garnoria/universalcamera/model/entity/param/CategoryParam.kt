package com.garnoria.universalcamera.model.entity.param

// 0 考勤打卡 1 通用模板 2 执勤水印 3 工程记录 4 环境卫生  5 现场拍摄 6 物流运转
data class CategoryParam(
    val category: Int=0//模板类型(0,1,2,3,4,5,6)

)
