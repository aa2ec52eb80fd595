package com.wz.location.map.model

/** Options of a map overlay, as IMapLayer.updateOption takes them. */
open class BaseOptions {
    var visible: Boolean = true
    var zIndex: Float = 0f
}
