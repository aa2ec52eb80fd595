/*
 * Models one watermark category tab with a type, a name and a selection flag, and builds the seven
 * default tabs.
 */
package com.garnoria.universalcamera.model.entity.local

/**
 * type 0-6
 */

data class WaterMarkTableData(
    var type:Int = 0,
    var name:String = "",
    var isSelected:Boolean = false
){
    /**
     * Returns a new list with types 0 to 6 in order, and only type 0 starts selected.
     */
    fun getDefaultList() = arrayListOf<WaterMarkTableData>().apply {
        add(WaterMarkTableData(0,"考勤打卡",true))
        add(WaterMarkTableData(1,"通用模板",false))
        add(WaterMarkTableData(2,"办公执勤",false))
        add(WaterMarkTableData(3,"工程记录",false))
        add(WaterMarkTableData(4,"环境卫生",false))
        add(WaterMarkTableData(5,"现场拍照",false))
        add(WaterMarkTableData(6,"物流运转",false))
    }
}
