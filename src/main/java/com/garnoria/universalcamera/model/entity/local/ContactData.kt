package com.garnoria.universalcamera.model.entity.local

/**
 * 用于列表展示的联系人数据
 * Wrapper for contact data
 *
 * @param imgPath 联系人头像路径
 * @param name 姓名
 * @param phone 联系电话
 */
data class ContactData(var imgPath:String="",
                       var name:String="",
                       var phone:String="",
                       var isShow:String=""
)
