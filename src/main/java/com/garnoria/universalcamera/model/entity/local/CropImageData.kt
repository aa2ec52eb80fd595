package com.garnoria.universalcamera.model.entity.local

/**
 * 用于裁剪图片时的数据封装
 * Wrapper for image cutting data
 *
 * @param path 图片路径
 * @param rotation 图片旋转角度
 */
data class CropImageData(var path:String, var rotation:Int)
