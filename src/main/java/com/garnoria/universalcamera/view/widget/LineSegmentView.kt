/*
 * Draws an open polyline, joining each stored point to the next with a straight line in an
 * anti-aliased blue paint whose stroke width comes from a dimension resource.
 */
package com.garnoria.universalcamera.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.garnoria.universalcamera.R

class LineSegmentView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint: Paint = Paint()
    var delay = 0
        private set
    private val intervalMs = 7000L
    private val pointLimit = 110

    init {
            paint.color = 0xFF1890FF.toInt()
            paint.strokeWidth = resources.getDimension(R.dimen.font_line_width)
            paint.isAntiAlias = true
    }

    private val points: MutableList<Pair<Number, Number>> by lazy {
        mutableListOf<Pair<Number, Number>>()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 依次连接相邻的两个点
        for (i in 0 ..< points.size - 1){
            val (x1, y1) = points[i]
            val (x2, y2) = points[i + 1]
            canvas.drawLine(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat(), paint)
        }
    }
}
