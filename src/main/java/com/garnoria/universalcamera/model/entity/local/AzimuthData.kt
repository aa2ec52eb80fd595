/*
 * Pairs a direction label with its whole-number degree reading, both mutable.
 */
package com.garnoria.universalcamera.model.entity.local

data class AzimuthData(var direction: String,//方向
                       var degree: Int//度数
)
