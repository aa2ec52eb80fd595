/*
 * Turns every finished touch on the layout into a click: each constructor installs a touch
 * listener that calls performClick on ACTION_UP and consumes all events, so click listeners set on
 * the layout fire on finger release.
 */
package com.garnoria.universalcamera.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class MyCustomConstraintLayout : ConstraintLayout {
    constructor(context: Context?) : super(context!!) {
        setupTouchListener()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        setupTouchListener()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        setupTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // Returning true for every event means the layout's own onTouchEvent is never reached, so
        // clicks come only from this listener.
        setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // 触发点击事件
                performClick()
            }
            // 返回true表示消费该触摸事件
            true
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
