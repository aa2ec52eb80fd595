/*
 * A vertical ruler that draws a tick every physical millimeter down from the top edge, using the
 * display's vertical dpi to map millimeters to pixels. onSizeChanged records the height, and
 * onDraw walks millimeters down to it. Each centimeter gets a long labeled tick, each half
 * centimeter a medium one, and every other millimeter a short one. All ticks share one paint whose
 * stroke width is set before each line.
 */
package com.garnoria.universalcamera.view.widget.ruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import kotlin.math.roundToInt

class VerticalRulerView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private var pxPerMm = 0f // 每毫米像素数
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 文字大小
        textSize = spToPx(16)
        // 文本绘制起点对齐
        textAlign = Paint.Align.LEFT
    }
    private var viewHeight = 0

    init {
        initDensity()
    }

    private fun initDensity() {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // There are 25.4 mm per inch, so with ydpi 400 pxPerMm is about 15.75.
        pxPerMm = displayMetrics.ydpi / 25.4f
    }

    private fun dpToPx(x: Float) = x * resources.displayMetrics.density

    private fun spToPx(sp: Int) = sp * resources.displayMetrics.scaledDensity

    // 绘制长刻度, y坐标，索引
    private fun drawMajorTick(canvas: Canvas, y: Float, index: Int) {
        // Index 0 is the top edge, so no tick or label is drawn there. The label is the centimeter
        // count.
        if (index > 0) {
            val length = dpToPx(20f) // 长刻度长度
            tickPaint.strokeWidth = dpToPx(1f)
            canvas.drawLine(0f, y, length, y, tickPaint)
            val textX = length + dpToPx(5f)
            // The baseline is lowered by a third of the text size so the digits sit roughly
            // centered on the tick.
            canvas.drawText(
                "$index", textX, y + tickPaint.textSize / 3, tickPaint
            )
        }
    }

    // 绘制中刻度
    private fun drawMidTick(canvas: Canvas, y: Float) {
        val length = dpToPx(15f)
        tickPaint.strokeWidth = dpToPx(1f)
        canvas.drawLine(0f, y, length, y, tickPaint)
    }

    // 绘制短刻度
    private fun drawMinorTick(canvas: Canvas, y: Float, index: Int) {
        // Only the first millimeter gets the 5 dp tick. Every other minor tick is 10 dp.
        if (index == 1) {
            val length = dpToPx(5f)
            tickPaint.strokeWidth = dpToPx(1f)
            canvas.drawLine(0f, y, length, y, tickPaint)
        } else {
            val length = dpToPx(10f)
            tickPaint.strokeWidth = dpToPx(1f)
            canvas.drawLine(0f, y, length, y, tickPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 每隔1mm画一刻
        val maxMm = (viewHeight / pxPerMm).roundToInt()
        for (i in 0..maxMm) {
            val y = i * pxPerMm
            // The checks run in this order so that a centimeter mark, which is also divisible by
            // 5, is never drawn as a medium tick.
            if (i % 10 == 0) drawMajorTick(canvas, y, i / 10)
            else if (i % 5 == 0) drawMidTick(canvas, y) else drawMinorTick(canvas, y, i)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
    }
}
