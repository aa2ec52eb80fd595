package com.garnoria.universalcamera.model.entity.local

import android.util.Size

/**
 * 相机分辨率
 * Wrapper for Camera Resolution
 *
 * @param size [Size] type size
 * @param sizeName size name
 */
data class DefinitionData(val size: Size, val sizeName:String)
