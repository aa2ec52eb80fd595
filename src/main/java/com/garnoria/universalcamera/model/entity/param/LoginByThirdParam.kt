package com.garnoria.universalcamera.model.entity.param

//用户登录参数
data class LoginByThirdParam(
    val code : String, //授权code
    val channel : Int = 0 //渠道
)
