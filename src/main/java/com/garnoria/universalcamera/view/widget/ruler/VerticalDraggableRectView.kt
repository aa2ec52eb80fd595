/*
 * A draggable measuring marker: a fixed-size view with a horizontal line across its middle and a
 * filled rounded bar along its right edge that carries a rotated length label. A touch that starts
 * on the bar or near the line begins a drag. Each later move shifts the view's own y by the
 * raw-screen delta, recomputes the label from the new position and redraws. The label is the
 * distance in centimeters from the parent's top to the line, so it keeps its initial text until
 * the first move.
 */
package com.garnoria.universalcamera.view.widget.ruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.garnoria.universalcamera.R
import kotlin.jvm.JvmOverloads

class VerticalDraggableRectView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(ctx, attrs, defStyle) {

    // 基础尺寸
    private val baseWidthDp = 48f
    /**
     * onMeasure reports these two sizes whatever measure specs the parent passes.
     */
    private val baseHeightDp = 104f
    private val strokeDp = 1f
    private val cornerDp = 8f

    //避免每次 onDraw 都创建
    private val roundRectPath = Path()

    // 文本内容
    private var lengthText = "0.00cm"

    // 像素值
    private var widthPx = dpToPx(baseWidthDp)
    private var heightPx = dpToPx(baseHeightDp)
    private var strokePx = dpToPx(strokeDp)
    private var cornerPx = dpToPx(cornerDp)

    // 画笔
    private var fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ctx.getColor(R.color.camera_Ask_TxtTitle)
        style = Paint.Style.FILL
    }
    /**
     * Used only for the center line, with strokeWidth set to one dp in pixels.
     */
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ctx.getColor(R.color.camera_Ask_TxtTitle)
        strokeWidth = strokePx
    }
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = dpToPx(14f)
        textAlign = Paint.Align.CENTER
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        )
    }

    /**
     * Screen-relative y of the previous touch. Raw coordinates are used because the view moves
     * under the finger, so view-local y would include the view's own displacement.
     */
    private var lastTouchY = 0f
    private var dragging = false

    private fun drawLengthText(canvas: Canvas) {
        canvas.save()
        // The pivot is the bar's horizontal center at mid height, so the label turns a quarter
        // turn counterclockwise and runs along the bar.
        val px = width - widthPx / 2f
        val py = height / 2f

        canvas.rotate(-90f, px, py)

        val textWidth = textPaint.measureText(lengthText)
        // 垂直居中文字
        val h = py / 2 + textWidth / 2f
        canvas.drawText(lengthText, px, h + 10, textPaint)
        canvas.restore()
    }

    private fun isTouchInside(x: Float, y: Float): Boolean {
        val rectLeft = width - widthPx
        val rectRight = width.toFloat()
        // 点击范围：横线上下各 2 个线宽的区域，或右侧矩形区域
        val rectStrY = height / 2f - 2 * (strokePx)
        val rectEndY = height / 2f + 2 * (strokePx)

        val inRectX = x in rectLeft..rectRight
        val onLineY = y in rectStrY..rectEndY

        // Either condition is enough, so a touch anywhere in the bar column or anywhere along the
        // line starts a drag.
        return inRectX || onLineY
    }

    private fun updateLengthText() {
        // 手机y轴dpi
        val phoneDpi = resources.displayMetrics.ydpi
        // 测距线距顶部，单位厘米，加上一半的view高度
        val disY = (y + (height / 2f)) * 2.54f / phoneDpi
        lengthText = String.format("%.2fcm", disY)
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        canvas.drawLine(0f, centerY, width.toFloat(), centerY, strokePaint)
        val left = width - widthPx
        // The path is reused across draws, so without a reset the rectangles would accumulate in
        // it.
        roundRectPath.reset() // 记得每次画前 reset()
        roundRectPath.addRoundRect(
            RectF(left, 0f, width.toFloat(), height.toFloat()),
            cornerPx, cornerPx, Path.Direction.CW
        )
        canvas.drawPath(roundRectPath, fillPaint)

        drawLengthText(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthPx.toInt(), heightPx.toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isTouchInside(event.x, event.y)) {
                    // Returning true here is what makes the later move events come to this view.
                    lastTouchY = event.rawY
                    dragging = true
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val dy = event.rawY - lastTouchY
                    // The view itself moves, not its content. Because dy comes from raw
                    // coordinates, the marker follows the finger one to one.
                    y += dy
                    lastTouchY = event.rawY
                    updateLengthText()
                    invalidate()
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                // Up ends the drag, so a new drag needs a fresh down inside the hit area.
                dragging = false
            }
        }
        return super.onTouchEvent(event)
    }
}
