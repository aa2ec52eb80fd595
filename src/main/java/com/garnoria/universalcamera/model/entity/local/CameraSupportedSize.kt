/*
 * Holds one supported photo width and height, plus a mutable selected flag.
 */
package com.garnoria.universalcamera.model.entity.local

data class CameraSupportedSize(val width: Int,//照片宽
                               val height: Int,//照片高
                               var isSelected : Boolean = false) {//是否被选中
}
