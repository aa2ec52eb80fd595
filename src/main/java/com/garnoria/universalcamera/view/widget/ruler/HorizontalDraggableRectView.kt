/*
 * Draws a draggable marker: a vertical line over the full view height at centerX, and a rounded
 * rectangle centered on that line. The rectangle rests on the bottom edge and is labelled with the
 * physical distance of centerX from the left edge. onSizeChanged sets the stored height and starts
 * centerX at the middle. ACTION_DOWN on the rectangle or near the line starts a drag, and each
 * ACTION_MOVE shifts centerX by the x delta, clamps it and invalidates so onDraw repaints.
 */
package com.garnoria.universalcamera.view.widget.ruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.garnoria.universalcamera.R

import java.util.Locale

import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class HorizontalDraggableRectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 基础参数（单位：dp）
    private val baseWidth = 104 // 矩形宽度（dp）
    private val baseHeight = 48 // 矩形高度（dp）
    private val defaultStrokeWidth = 1 // 默认线宽（dp）
    private val baseCornerRadius = 8f // 圆角半径（dp）

    // 像素转换值（适配不同屏幕）
    private val density: Float = context.resources.displayMetrics.density
    /**
     * The dp sizes are scaled once by density at construction; at density 2 the rectangle is 208
     * by 96 px with a 16 px corner radius.
     */
    private var rectWidth = baseWidth * density
    private var rectHeight = baseHeight * density
    private var cornerRadius = baseCornerRadius * density

    // 画笔配置
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.transparent_white_50)
        style = Paint.Style.FILL
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.transparent_white_50)
        strokeWidth = defaultStrokeWidth * density
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 16 * density // 默认文字大小16dp
        textAlign =  Paint.Align.CENTER
    }

    // 路径对象（复用减少创建）
    private val rectPath = Path()

    // 触摸状态
    private var lastTouchX = 0f
    /**
     * The line, the rectangle, the hit box and the label are all computed from centerX, measured
     * in pixels from the view's left edge.
     */
    private var centerX = 0f // 中心X坐标（像素）

    // 视图高度（用于绘制竖线）
    private var height = 0f

    /**
     * 获取要显示的文字（保留2位小数的cm）
     */
    private fun getDistanceText(): String {
        // 像素转cm：按屏幕横向dpi换算（1英寸=2.54cm）
        val cm = (centerX / resources.displayMetrics.xdpi) * 2.54f
        // Pixels become inches through the horizontal dpi, then cm; with xdpi 420 and centerX 420
        // px the label reads 2.54cm.
        return String.format(Locale.US, "%.2fcm", cm)
    }

    /**
     * 判断触摸是否命中组件
     */
    private fun hitTest(x: Float, y: Float): Boolean {
        // The hit box pads the rectangle by 10dp left, right and above; at density 2, rectWidth
        // 208 and centerX 500 it accepts x from 376 to 624 and any y from 116 px above the bottom
        // downward.
        val rectLeft = centerX - rectWidth / 2 - 10*density// 矩形左边界（增大点击区域）
        val rectRight = centerX + rectWidth / 2 + 10*density // 矩形右边界（增大点击区域）
        val rectTop = height - rectHeight - density * 10// 矩形顶部（增大点击区域）

        // 增加竖线的点击范围（左右各10dp）
        val lineLeft = abs(x-centerX) < 10*density && y < height

        return (x in rectLeft..rectRight && y >= rectTop) || lineLeft
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制竖线（跟随矩形中心X竖直向下）
        canvas.drawLine(centerX, 0f, centerX, height, linePaint)

        // 计算矩形位置（让矩形底部与视图底部对齐）
        val rectTop = height - rectHeight

        // 绘制圆角矩形
        rectPath.reset()
        rectPath.addRoundRect(
            RectF(
                centerX - rectWidth / 2, // 矩形左边界（中心X居中）
                rectTop,                // 矩形顶部
                centerX + rectWidth / 2, // 矩形右边界
                height                   // 矩形底部（与视图底部对齐）
            ),
            cornerRadius,            // X轴圆角
            cornerRadius,            // Y轴圆角
            Path.Direction.CW
        )
        canvas.drawPath(rectPath, fillPaint)

        // 绘制文字（在矩形区域内垂直居中）
        val text = getDistanceText()
        // 计算文字垂直居中的Y坐标
        val textBaseline = height - rectHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyph box is centered on the rectangle's middle row.
        canvas.drawText(text, centerX, textBaseline, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultWidth = rectWidth.toInt()
        // resolveSize returns the spec size for EXACTLY and AT_MOST, so the view takes the height
        // it is offered and the rectangle sits on that bottom edge.
        val defaultHeight = MeasureSpec.getSize(heightMeasureSpec) // 高度设为全屏（让底部对齐更灵活）

        val measuredWidth = resolveSize(max(defaultWidth, suggestedMinimumWidth), widthMeasureSpec)
        val measuredHeight = resolveSize(defaultHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        height = h.toFloat()
        // 初始化中心X为视图中心（确保居中）
        centerX = width / 2f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (hitTest(event.x, event.y)) {
                    lastTouchX = event.x
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // 只更新X坐标，矩形和组件会跟随移动
                val deltaX = event.x - lastTouchX
                // The clamp that follows keeps centerX between minus half and the width plus half
                // the rectangle, so at either limit the rectangle's inner edge meets the view edge
                // and the line lies outside.
                centerX += deltaX

                // 限制移动范围（允许部分超出视图）
                centerX = max(-rectWidth / 2, min(centerX, width + rectWidth / 2))

                lastTouchX = event.x
                invalidate() // 重绘
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
