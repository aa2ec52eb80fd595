package com.garnoria.universalcamera.view.widget.glide

/**
 * 圆角转换类
 * 
 * 基于Glide CenterInside处理，添加圆角功能
 */
object GlideRoundedCornersCenterInsideTransform {


    // 圆角类型枚举
    enum class CornerType {
        ALL,                // 所有圆角相同
        TOP_LEFT,           // 左上角
        TOP_RIGHT,          // 右上角
        BOTTOM_LEFT,        // 左下角
        BOTTOM_RIGHT,       // 右下角
        TOP,                // 上方两个角
        BOTTOM,             // 下方两个角
        LEFT,               // 左侧两个角
        RIGHT,              // 右侧两个角
        TOP_LEFT_BOTTOM_RIGHT,     // 左上角和右下角
        TOP_RIGHT_BOTTOM_LEFT,     // 右上角和左下角
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT, // 左上角、右上角和右下角
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT // 右上角、右下角和左下角
    }
}
