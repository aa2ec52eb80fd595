/*
 * Crop-selection overlay: a rectangle with five circular handles over an image area inset by
 * boundaryPadding, with the area outside the rectangle dimmed. setImageSize must run first; it
 * records the inner image size and resets the selection to cover it. Dragging the centre handle
 * moves the rectangle and an edge handle moves one side; each step is kept inside the padded view
 * by clampToBounds and at least two handle radii wide and high by ensureMinSize, then handles are
 * rebuilt and the view redrawn. mapToBitmap converts the selection to bitmap pixels.
 */
package com.garnoria.universalcamera.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import logging.Logger

class CustomCropView constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private lateinit var strokePaint: Paint
    private lateinit var maskPaint: Paint
    private lateinit var handlePaint: Paint
    private lateinit var handleFillPaint: Paint

    /**
     * Selection in view pixels, padding included; callers that change it directly must call
     * updateHandles and invalidate to keep handles and drawing in step.
     */
    val selectionRect = RectF()
    /**
     * Hit areas indexed 0 centre, 1 top, 2 right, 3 bottom, 4 left; the branches in onTouchEvent
     * depend on this order.
     */
    private val handles = Array(5) { RectF() }
    /**
     * -1 means no drag is in progress; it is set on ACTION_DOWN over a handle and cleared on up or
     * cancel.
     */
    private var activeHandle = -1
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private val handleRadius = 30f

    /**
     * Image size minus padding on both sides; both stay 0 until setImageSize runs.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    val boundaryPadding: Float

    init {
        strokePaint = Paint().apply {
            color = Color.parseColor("#2F54EB")
            style = Paint.Style.STROKE
            strokeWidth = 6f
        }

        maskPaint = Paint().apply {
            color = Color.parseColor("#4D000000")
            style = Paint.Style.FILL
        }

        handlePaint = Paint().apply {
            color = Color.parseColor("#2F54EB")
            style = Paint.Style.STROKE
            strokeWidth = 6f
        }

        handleFillPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        // 边距为手柄半径加上手柄描边宽度
        boundaryPadding = handleRadius + handlePaint.strokeWidth

        // The selection is still empty here, so every handle starts centred on the origin until
        // setImageSize gives a real rectangle; padding works out to 30 + 6 = 36 px.
        updateHandles()
    }

    /**
     * A side shorter than 60 px (two handle radii) grows equally about its centre, then the
     * rectangle is shifted back inside bounds; width 40 gives delta 20, so each side moves out by
     * 10. A drag that pushes an edge past the opposite edge leaves a negative width, and the same
     * growth restores 60 px around the midpoint, e.g. width -10 gives delta 70.
     */
    fun ensureMinSize() {
        if (selectionRect.width() < handleRadius * 2) {
            val delta = handleRadius * 2 - selectionRect.width()
            selectionRect.left -= delta / 2
            selectionRect.right += delta / 2
        }
        if (selectionRect.height() < handleRadius * 2) {
            val delta = handleRadius * 2 - selectionRect.height()
            selectionRect.top -= delta / 2
            selectionRect.bottom += delta / 2
        }
        clampToBounds()
    }

    fun setImageSize(bitmapWidth: Int, bitmapHeight: Int) {
        // For a 1080x720 call with padding 36, imageWidth becomes 1008, imageHeight 648 and the
        // selection (36, 36, 1044, 684), exactly the inner area.
        imageWidth = (bitmapWidth- (boundaryPadding * 2)).toInt()
        imageHeight = (bitmapHeight- (boundaryPadding * 2)).toInt()
        // 初始化选择框位置和大小

        selectionRect.set(boundaryPadding, boundaryPadding, (bitmapWidth-boundaryPadding), (bitmapHeight-boundaryPadding))
        updateHandles()
        invalidate()
    }

    /**
     * Only translates the rectangle, never resizes it, and measures against the view's own width
     * and height rather than imageWidth and imageHeight.
     */
    fun clampToBounds() {
        val bitmapBoundaryAreaWidth = (width - boundaryPadding)
        val bitmapBoundaryAreaHeight = (height - boundaryPadding)
        if (selectionRect.left < boundaryPadding) {
            selectionRect.offset(boundaryPadding - selectionRect.left, 0f)
        }
        if (selectionRect.top < boundaryPadding) {
            selectionRect.offset(0f, boundaryPadding - selectionRect.top)
        }
        if (selectionRect.right > bitmapBoundaryAreaWidth) {
            selectionRect.offset(bitmapBoundaryAreaWidth - selectionRect.right, 0f)
        }
        if (selectionRect.bottom > bitmapBoundaryAreaHeight) {
            selectionRect.offset(0f, bitmapBoundaryAreaHeight - selectionRect.bottom)
        }
    }

    // 将View坐标转换为Bitmap坐标
    fun mapToBitmap(bitmapWidth: Int, bitmapHeight: Int): RectF {
        Logger.info("bitmapWidth: $bitmapWidth, bitmapHeight: $bitmapHeight")
        Logger.info("selectionRect: width: ${selectionRect.width()}, height: ${selectionRect.height()} top: ${selectionRect.top - boundaryPadding}, left: ${selectionRect.left - boundaryPadding}, bottom: ${(selectionRect.bottom - boundaryPadding)}, right: ${selectionRect.right - boundaryPadding}")
        Logger.info("imageWidth: $imageWidth, imageHeight: $imageHeight")
        // Needs setImageSize first, since an imageWidth of 0 makes the factor infinite. Example:
        // imageWidth 1008 and bitmapWidth 4032 give 4, so a left edge at 136 maps to (136 - 36) *
        // 4 = 400.
        val scaleX = bitmapWidth.toFloat() / imageWidth// View宽度到Bitmap宽度的缩放因子

        // 使用相同的缩放因子确保1:1比例
        return RectF().apply {
            top = (selectionRect.top - boundaryPadding) * scaleX // 顶部偏移
            left = (selectionRect.left - boundaryPadding) * scaleX // 左侧偏移
            right = (selectionRect.right - boundaryPadding) * scaleX // 右侧偏移
            bottom = (selectionRect.bottom - boundaryPadding) * scaleX // 底部偏移
        }
    }

    /**
     * Each handle is a square with side 2 x handleRadius centred on the rectangle's centre or an
     * edge midpoint; drawing and hit-testing read only its centre.
     */
    fun updateHandles() {
        // 中心点
        handles[0].set(
            selectionRect.centerX() - handleRadius,
            selectionRect.centerY() - handleRadius,
            selectionRect.centerX() + handleRadius,
            selectionRect.centerY() + handleRadius
        )
        // 顶部
        handles[1].set(
            selectionRect.left + selectionRect.width()/2 - handleRadius,
            selectionRect.top - handleRadius,
            selectionRect.left + selectionRect.width()/2 + handleRadius,
            selectionRect.top + handleRadius
        )
        // 右侧
        handles[2].set(
            selectionRect.right - handleRadius,
            selectionRect.top + selectionRect.height()/2 - handleRadius,
            selectionRect.right + handleRadius,
            selectionRect.top + selectionRect.height()/2 + handleRadius
        )
        // 底部
        handles[3].set(
            selectionRect.left + selectionRect.width()/2 - handleRadius,
            selectionRect.bottom - handleRadius,
            selectionRect.left + selectionRect.width()/2 + handleRadius,
            selectionRect.bottom + handleRadius
        )
        // 左侧
        handles[4].set(
            selectionRect.left - handleRadius,
            selectionRect.top + selectionRect.height()/2 - handleRadius,
            selectionRect.left + handleRadius,
            selectionRect.top + selectionRect.height()/2 + handleRadius
        )
    }

    // 判断点是否在圆形手柄内
    fun isInsideCircle(x: Float, y: Float, cx: Float, cy: Float, radius: Float): Boolean {
        // Uses Euclidean distance, and a point exactly on the rim counts as inside.
        return Math.hypot((x - cx).toDouble(), (y - cy).toDouble()) <= radius
    }

    // 判断选择区域是否覆盖整个图片
    fun isSelectionFullImage(): Boolean {
        // Compares truncated view-space sizes with the stored image size, so it is true right
        // after setImageSize and becomes false once a side shrinks by a whole pixel.
        return  (selectionRect.width().toInt() == imageWidth && selectionRect.height().toInt() == imageHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制半透明蒙层，裁掉选中区域
        canvas.save()
        canvas.clipOutRect(selectionRect)
        // The mask stops at the padding, so the strip where handles overhang the image stays
        // undimmed.
        canvas.drawRect(boundaryPadding, boundaryPadding, width - boundaryPadding, height - boundaryPadding, maskPaint)
        canvas.restore()

        // 绘制选择框
        canvas.drawRect(selectionRect, strokePaint)

        // 绘制手柄
        for (handle in handles) {
            canvas.drawCircle(handle.centerX(), handle.centerY(), handleRadius, handlePaint)
            // The 6 px ring stroke spans radii 27 to 33, so this white disc fills exactly up to
            // the ring's inner edge.
            canvas.drawCircle(handle.centerX(), handle.centerY(), handleRadius - 3f, handleFillPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Handles are tested in index order and the first hit wins, so the centre handle
                // takes priority where it overlaps an edge handle on a small selection.
                for (i in handles.indices) {
                    if (isInsideCircle(x, y, handles[i].centerX(), handles[i].centerY(), handleRadius)) {
                        activeHandle = i
                        lastTouchX = x
                        lastTouchY = y
                        return true
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (activeHandle != -1) {
                    // The offsets are measured from the previous event, not from where the drag
                    // began, so each move is applied as an increment.
                    val dx = x - lastTouchX
                    val dy = y - lastTouchY

                    when (activeHandle) {
                        0 -> { // 中心
                            selectionRect.offset(dx, dy)
                            clampToBounds()
                        }
                        1 -> { // 顶部
                            val newTop = selectionRect.top + dy
                            // A step that would put the edge beyond the padded boundary is
                            // discarded whole, not shortened to reach the boundary.
                            if (newTop>=(boundaryPadding)) {
                                selectionRect.top = newTop
                                ensureMinSize()
                            }
                        }
                        2 -> { // 右侧
                            val newRight = selectionRect.right + dx
                            if (newRight<=(width-boundaryPadding)) {
                                selectionRect.right = newRight
                                ensureMinSize()
                            }
                        }
                        3 -> { // 底部
                            val newBottom = selectionRect.bottom + dy
                            if (newBottom<=(height-boundaryPadding)) {
                                selectionRect.bottom = newBottom
                                ensureMinSize()
                            }
                        }
                        4 -> { // 左侧
                            val newLeft = selectionRect.left + dx
                            if (newLeft>=boundaryPadding) {
                                selectionRect.left = newLeft
                                ensureMinSize()
                            }
                        }
                    }

                    // The last point advances even after a discarded step, so that movement is not
                    // replayed on the next event.
                    lastTouchX = x
                    lastTouchY = y
                    updateHandles()
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activeHandle = -1
            }
        }

        // Every event is consumed, including a down that misses all handles, so the gesture is not
        // passed on to other views.
        return true
    }
}
