package com.garnoria.universalcamera.model.entity.param

/**
 * license 鉴权参数类
 */
data class LicenseCheckParam(
    val license: String = "1111"
)
