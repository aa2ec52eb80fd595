// Stands for the map renderer's view (com.wz.location.map.view.WZMap): no tiles are drawn; it keeps a centre
// (moved by showLocationView, a drag or moveTo), reports readiness and moves to its listeners.
package com.wz.location.map.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.mapbox.android.gestures.AndroidGesturesManager
import com.wz.location.map.Map

class WZMap @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    class CenterLocation(var lon: Double, var lat: Double)

    val centerLocation = CenterLocation(0.0, 0.0)
    var accuracy: Double = 0.0
        private set
    private val moveListeners = ArrayList<Map.OnMoveListener>()
    private var readyListener: (() -> Unit)? = null
    private var ready = false
    private val detector by lazy { AndroidGesturesManager(context).moveGestureDetector }
    private var lastX = 0f
    private var lastY = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(66, 133, 244) }

    fun onCreate(savedState: Bundle?) {}

    fun onResume() {
        if (!ready) {
            ready = true
            post { readyListener?.invoke() }
        }
    }

    fun onPause() {}

    fun onDestroy() {
        moveListeners.clear()
        readyListener = null
    }

    fun setMapReadyListener(listener: () -> Unit) {
        readyListener = listener
        if (ready) post { listener.invoke() }
    }

    fun onAddMoveListener(listener: Map.OnMoveListener) {
        moveListeners.add(listener)
    }

    fun showLocationView(longitude: Double, latitude: Double, accuracy: Number) {
        centerLocation.lon = longitude
        centerLocation.lat = latitude
        this.accuracy = accuracy.toDouble()
        invalidate()
    }

    /** Moves the centre as a finished drag would. */
    fun moveTo(longitude: Double, latitude: Double) {
        moveListeners.toList().forEach { it.onMoveBegin(detector) }
        centerLocation.lon = longitude
        centerLocation.lat = latitude
        moveListeners.toList().forEach { it.onMove(detector) }
        invalidate()
        moveListeners.toList().forEach { it.onMoveEnd(detector) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                moveListeners.toList().forEach { it.onMoveBegin(detector) }
            }
            MotionEvent.ACTION_MOVE -> {
                centerLocation.lon -= (event.x - lastX) * DEGREES_PER_PIXEL
                centerLocation.lat += (event.y - lastY) * DEGREES_PER_PIXEL
                lastX = event.x
                lastY = event.y
                moveListeners.toList().forEach { it.onMove(detector) }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                moveListeners.toList().forEach { it.onMoveEnd(detector) }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.rgb(232, 236, 240))
        canvas.drawCircle(width / 2f, height / 2f, 12f, paint)
    }

    private companion object {
        const val DEGREES_PER_PIXEL = 0.00001
    }
}
