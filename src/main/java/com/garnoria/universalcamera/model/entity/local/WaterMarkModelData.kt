/*
 * Describes one watermark template, with its category type, title, selection flag and image
 * resource id, and builds the built-in catalogue of templates. getDefaultData builds a new list on
 * each call, grouped by type 0 to 6 in ascending order, and only its first entry is preselected.
 */
package com.garnoria.universalcamera.model.entity.local

import com.garnoria.universalcamera.R

/**
 * type holds one of the WaterMarkModelType values. The constructor defaults let an empty instance
 * be created just to call getDefaultData.
 */
data class WaterMarkModelData(
    var type:Int = 0,
    var title:String = "",
    var isSelected:Boolean = false,
    val mipmapResId:Int = 0, // 图片资源id

){
    /**
     * Reads none of the receiver's fields, so any instance, even WaterMarkModelData(), yields the
     * same 25 entries: 6 of type 0, 6 of type 1, 2 of type 2, 4 of type 3, 3 of type 4, 3 of type
     * 5 and 1 of type 6.
     */
    fun getDefaultData():ArrayList<WaterMarkModelData>{
        val list = arrayListOf<WaterMarkModelData>()

//        考勤水印
        list.add(WaterMarkModelData(0,"考勤水印1",true,R.mipmap.wp_model_k1))
        list.add(WaterMarkModelData(0,"考勤水印2",false,R.mipmap.wp_model_k2))
        list.add(WaterMarkModelData(0,"考勤水印3",false,R.mipmap.wp_model_k3))
        list.add(WaterMarkModelData(0,"考勤水印4",false,R.mipmap.wp_model_k4))
        list.add(WaterMarkModelData(0,"考勤水印5",false,R.mipmap.wp_model_k5))
        list.add(WaterMarkModelData(0,"考勤水印6",false,R.mipmap.wp_model_k6))

//      居中水印
        list.add(WaterMarkModelData(1,"居中水印1",false,R.mipmap.wp_model_j1))
        list.add(WaterMarkModelData(1,"居中水印2",false,R.mipmap.wp_model_j2))
        list.add(WaterMarkModelData(1,"天气水印",false,R.mipmap.wp_model_j3))
        list.add(WaterMarkModelData(1,"每日步数",false,R.mipmap.wp_model_j5))
        list.add(WaterMarkModelData(1,"相机参数",false,R.mipmap.wp_model_j4))
        list.add(WaterMarkModelData(1,"万年历",false,R.mipmap.wp_model_j6))

//      执勤水印
        list.add(WaterMarkModelData(2,"执勤水印1",false,R.mipmap.wp_model_zg1))
        list.add(WaterMarkModelData(2,"执勤水印2",false,R.mipmap.wp_model_zg2))

//      工程记录
        list.add(WaterMarkModelData(3,"工程记录1",false,R.mipmap.wp_model_jl1))
        list.add(WaterMarkModelData(3,"工程记录2",false,R.mipmap.wp_model_jl2))
        list.add(WaterMarkModelData(3,"工程记录3",false,R.mipmap.wp_model_jl3))
        list.add(WaterMarkModelData(3,"工程记录4",false,R.mipmap.wp_model_jl4))

//      环境卫生
        list.add(WaterMarkModelData(4,"清洁保养",false,R.mipmap.wp_model_hb1))
        list.add(WaterMarkModelData(4,"环境卫生情况",false,R.mipmap.wp_model_hb2))
        list.add(WaterMarkModelData(4,"今日已消毒",false,R.mipmap.wp_model_hb3))

//      现场拍摄
        list.add(WaterMarkModelData(5,"现场拍摄1",false,R.mipmap.wp_model_xc1))
        list.add(WaterMarkModelData(5,"现场拍摄2",false,R.mipmap.wp_model_xc2))
        list.add(WaterMarkModelData(5,"现场拍摄3",false,R.mipmap.wp_model_xc3))

//      物流运转
        list.add(WaterMarkModelData(6,"快递物流运送",false,R.mipmap.wp_model_wl1))


        // Callers may change this list and its entries without affecting later calls.
        return list
    }
}
