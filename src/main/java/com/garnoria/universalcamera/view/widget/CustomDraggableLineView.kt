/*
 * Draws one straight line from the middle of the left edge, half the view's height long, which the
 * user aims by touching. Each down or move turns the line toward the touch point, clamps the angle
 * to -90..90 degrees, reports it to the drag listener and redraws. onSizeChanged sets the origin
 * and length, so the line has zero length until the first layout.
 */
package com.garnoria.universalcamera.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.garnoria.universalcamera.R

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

import androidx.core.math.MathUtils

class CustomDraggableLineView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    // 线条长度为当前View高度的一半
    private var lineLength: Float = 0f
    // 线条的起点为View高度的中间点
    private var originY: Float = 0f
    // 线条的当前角度
    private var angle: Float = 0f

    // 线条的绘制路径
    private var linePath: Path
    // 线条的画笔
    private val linePaint: Paint
    // 拖拽反馈监听器
    private var dragListener: ((Float) -> Unit)? = null

    // 触摸区域
    private val touchRegion: Region = Region()

    init {
        // 初始化画笔
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.black_000C27)
            strokeWidth = resources.getDimension(R.dimen._2dp)
            style = Paint.Style.STROKE
        }

        // 初始化路径
        linePath = Path()
    }

    // 根据传入的坐标计算新的线条角度
    fun updateAngle(pointX: Float, pointY: Float) {
        // 计算触摸点相对起点的角度
        val angleDifference = atan2((pointY - originY).toDouble(), (pointX - 0).toDouble()).toFloat()
        // Example: height 400 puts the origin at y 200; a touch at (100, 300) gives atan2(100,
        // 100) = 45 degrees, and since y grows downward the line tilts down.
        val newAngle = Math.toDegrees(angleDifference.toDouble()).toFloat()
        angle = MathUtils.clamp(newAngle,-90f, 90f)// 限制角度范围在-90到90度之间
        // The listener receives the clamped angle before the path is rebuilt.
        dragListener?.invoke(angle)// 触发监听器回调
        updatePath()
        invalidate()// 重绘View
    }

    // 更新线条的绘制路径
    fun updatePath() {
        linePath.reset()
        linePath.moveTo(0f, originY)
        // With length 200 at 45 degrees the end point is about (141.4, 341.4).
        val x = lineLength * cos(Math.toRadians(angle.toDouble())).toFloat()
        val y = originY + lineLength * sin(Math.toRadians(angle.toDouble())).toFloat()
        linePath.lineTo(x, y)
    }

    // 绘制
    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(linePath, linePaint)
    }

    // 当View大小变化时，更新线条的终点
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // height already equals h here, so the origin and length follow the new size while the
        // current angle is kept.
        originY = (height / 2f)// 线条起点为View高度的中间点
        // 线条长度为当前View高度的一半
        lineLength = height / 2f
        updatePath()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX = event.x
        //获取当前触摸点的x坐标
        when (event.action) {
            // Only down and move are consumed; every other action goes to the default View
            // handling.
            MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE -> {
                updateAngle(eventX,event.y)//触摸的时候，调整线条角度
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Replaces any previous listener, since only one is held.
     */
    fun setDragListener(listener: (Float) -> Unit) {
        dragListener = listener
    }
}
