/*
 * Draws a millimetre ruler whose ticks are spaced by the display's horizontal dpi, so one tick
 * spans one physical millimetre. The dpi and screen width are read once at construction. onDraw
 * spans the screen width, centers that span in the view and picks a helper by position: every
 * tenth tick is long with a cm number, every fifth is medium and the rest are short.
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

class HorizontalRulerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var pixelsPerMm = 0f
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        textSize = spToPx(16)
    }

    private var screenWidth = 0

    init {
        loadDisplayMetrics()
    }

    private fun loadDisplayMetrics() {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // With 25.4 mm per inch, an xdpi of 400 gives about 15.75 px per millimetre.
        pixelsPerMm = metrics.xdpi / 25.4f
        screenWidth = metrics.widthPixels
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val desiredHeight = dpToPxInt(60)
        setMeasuredDimension(desiredWidth, resolveSize(desiredHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The tick count comes from the screen width, not the view width: 1080 px at 15.75 px/mm
        // rounds to 69 mm, giving ticks 0 to 69 and labels 1 to 6.
        val totalMm = (screenWidth / pixelsPerMm).roundToInt()
        // For a 1080 px view the span is about 1086.6 px, so startX is about -3.3 and the end
        // ticks fall just outside.
        val startX = (width - totalMm * pixelsPerMm) / 2

        // 绘制刻度（每1mm一个刻度）
        for (i in 0..totalMm) {
            val xPos = startX + i * pixelsPerMm

            when {
                i % 10 == 0 -> { // 主刻度
                    drawMajorTick(canvas, xPos, i / 10)
                }
                i % 5 == 0 -> { // 中等刻度（5的倍数）
                    drawMediumTick(canvas, xPos)
                }
                else -> { // 小刻度
                    drawMinorTick(canvas, xPos, i)
                }
            }
        }
    }

    private fun drawMajorTick(canvas: Canvas, xPos: Float, cm: Int) {
        // 长刻度 + 数字标签
        linePaint.strokeWidth = dpToPx(1f)
        // At cm 0 nothing is drawn, so the zero mark has neither tick nor label.
        if (cm > 0) {
            canvas.drawLine(xPos, 0f, xPos, dpToPx(20f), linePaint)
            canvas.drawText(cm.toString(), xPos, dpToPx(40f), textPaint)
        }
    }

    private fun drawMediumTick(canvas: Canvas, xPos: Float) {
        // 中等刻度（5的倍数）
        linePaint.strokeWidth = dpToPx(1f)
        canvas.drawLine(xPos, 0f, xPos, dpToPx(15f), linePaint)
    }

    private fun drawMinorTick(canvas: Canvas, xPos: Float, mm: Int) {
        // 短刻度（非5和10的倍数）
        if (mm == 1) {
            linePaint.strokeWidth = dpToPx(1f)
            canvas.drawLine(xPos, 0f, xPos, dpToPx(5f), linePaint)
        } else {
            linePaint.strokeWidth = dpToPx(1f)
            canvas.drawLine(xPos, 0f, xPos, dpToPx(10f), linePaint)
        }
    }

    // 辅助方法
    private fun dpToPx(dp: Float) = dp * resources.displayMetrics.density
    private fun dpToPxInt(dp: Int) = (dp * resources.displayMetrics.density).toInt()
    private fun spToPx(sp: Int) = sp * resources.displayMetrics.scaledDensity
}
