package com.garnoria.universalcamera.model.entity.param

//用户登录参数
data class LoginByCodeParam(
    val code: String, //验证码
    val mobile: String, //手机号码
)
