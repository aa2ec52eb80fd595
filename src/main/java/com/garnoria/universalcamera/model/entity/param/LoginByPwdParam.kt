package com.garnoria.universalcamera.model.entity.param

//用户登录参数
data class LoginByPwdParam(
    val passwd: String, //密码
    val mobile: String, //手机号码
)
