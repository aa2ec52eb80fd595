/*
 * Holds one platform string, taken from the constructor or its fixed default.
 */
package com.garnoria.universalcamera.model.entity.param

data class InitializeParam(
    val platform: String = "huawei"//应用市场
)
