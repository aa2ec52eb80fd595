package com.garnoria.universalcamera.model.entity.local

/**
 * 高仿数据,通过productName，time，userName得到抢购描述
 * Wrapper for fake data, get purchase description from productName, time, userName
 *
 * @param productName 商品名
 * @param time 时间
 * @param imageHeadResId 用户头像ID
 * @param userName 用户名
 */
data class FakeData(var productName: String,
                    var time:String,
                    var imageHeadResId:Int,
                    var userName:String){
    /**
     * 得到抢购商品描述，用于一条抢购记录的展示
     */
    fun getFakeDescription(): String = "$userName ${time}抢购了$productName"

}
