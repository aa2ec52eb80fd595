package com.garnoria.universalcamera.model.entity.local

/**
 *  type 0-6
 *  type 0: 考勤打卡
 *  type 1: 通用模板
 *  type 2: 办公执勤
 *  type 3: 工程记录
 *  type 4: 环境卫生
 *  type 5: 现场拍摄
 *  type 6: 物流运转
 */

object WaterMarkModelType {
    const val clickIn = 0
    const val common = 1
    const val office = 2
    const val project = 3
    const val environmental = 4
    const val scene = 5
    const val distribution = 6
}
