/*
 * Text view that reports itself as always focused and selected, so a marquee set on it keeps
 * scrolling even when it holds no real focus.
 */
package com.garnoria.universalcamera.view.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * @describe 滚动文字
 */
class AlwaysMarqueeTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returning a constant true keeps the marquee running after another view takes focus.
     */
    override fun isFocused(): Boolean {
        return true
    }

    override fun isSelected(): Boolean {
        return true
    }
}
