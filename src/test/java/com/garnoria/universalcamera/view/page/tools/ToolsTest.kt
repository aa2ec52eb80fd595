package com.garnoria.universalcamera.view.page.tools

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.Rect
import android.widget.ImageView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.HostCamera
import com.garnoria.universalcamera.view.page.camera.pixelsUnlike
import com.garnoria.universalcamera.view.page.camera.waitUntil
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.main.idle
import com.garnoria.universalcamera.view.page.main.latestDialogTexts
import com.garnoria.universalcamera.view.page.main.mainOnTab
import com.garnoria.universalcamera.view.page.main.openFrom
import com.garnoria.universalcamera.view.widget.CustomDraggableLineView
import com.garnoria.universalcamera.view.widget.ruler.HorizontalDraggableRectView
import com.garnoria.universalcamera.view.widget.ruler.VerticalDraggableRectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

private fun sensorManager() = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE) as SensorManager

private fun orientationSensor(): Sensor =
    ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION).also { shadowOf(sensorManager()).addSensor(it) }

private fun send(sensor: Sensor, vararg values: Float) =
    shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build())

private fun touch(v: View, action: Int, x: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    v.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
}

/** The screen as drawn, and the part of it at a view's point (x, y), w by h pixels. */
private fun shot(v: View): Bitmap = Bitmap.createBitmap(v.rootView.width, v.rootView.height, Bitmap.Config.ARGB_8888).also { v.rootView.draw(Canvas(it)) }

private fun part(shot: Bitmap, v: View, x: Float, y: Float, w: Float, h: Float): Bitmap {
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    return Bitmap.createBitmap(shot, at[0] + x.toInt(), at[1] + y.toInt(), w.toInt(), h.toInt())
}

private fun <T : View> find(v: View, cls: Class<T>): T? = when {
    cls.isInstance(v) -> cls.cast(v)
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), cls) }
    else -> null
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ToolsTest {
    @Test
    fun compassShowsHeading() {
        val server = AppHost.install()
        val sensor = orientationSensor()
        val page = openFrom(mainOnTab(R.id.tabHome), R.id.button_compass, CompassActivity::class.java)
        send(sensor, 100f, 0f, 0f)
        assertEquals("东 100°", page.degreeText.text.toString())
        assertEquals(260f, page.needleImage.rotation)
    }

    @Test
    fun levelShowsTilt() {
        val server = AppHost.install()
        val sensor = orientationSensor()
        val page = openFrom(mainOnTab(R.id.tabHome), R.id.button_gradienter, GradienterActivity::class.java)
        send(sensor, 0f, 30f, -45f)
        assertEquals("X: 45", page.xText.text.toString())
        assertEquals("Y: -30", page.yText.text.toString())
        assertEquals(-page.maxOffset / 2, page.bubbleView.translationX, 0.01f)
        assertEquals(page.maxOffset / 3, page.bubbleView.translationY, 0.01f)
        for ((y, x) in listOf(30f to -45f, -20f to 10f)) {
            send(sensor, 0f, y, x)
            val dial = Rect().also { page.crosshairImage.getHitRect(it) }
            val bubble = Rect().also { page.bubbleView.getHitRect(it) }
            assertTrue("$bubble in $dial", dial.contains(bubble))
            assertEquals(Math.signum(x), Math.signum(bubble.exactCenterX() - dial.exactCenterX()))
            assertEquals(Math.signum(y), Math.signum(bubble.exactCenterY() - dial.exactCenterY()))
        }
    }

    @Test
    fun levelWithoutSensorShowsUnsupportedDialog() {
        val server = AppHost.install()
        val page = openFrom(mainOnTab(R.id.tabHome), R.id.button_gradienter, GradienterActivity::class.java)
        assertTrue(latestDialogTexts().toString(), latestDialogTexts().contains("设备不支持指南针功能"))
    }

    @Test
    fun angleGaugeLineGivesAngle() {
        val server = AppHost.install()
        val page = openFrom(mainOnTab(R.id.tabHome), R.id.button_anglegauge, AngleGaugeActivity::class.java)
        // no camera permission yet: the page asks for it
        assertTrue(latestDialogTexts().toString(), latestDialogTexts().contains("相机权限"))
        val line = page.findViewById<CustomDraggableLineView>(R.id.dragLineView)
        val mid = line.height / 2f
        touch(line, MotionEvent.ACTION_DOWN, 100f, mid - 100f) // 45° above the horizontal
        val angle = page.findViewById<TextView>(R.id.tv_angle_value)
        assertEquals("45°", angle.text.toString())
        idle()
        val screen = shot(line)
        val preview = screen.getPixel(screen.width * 3 / 4, screen.height * 3 / 4)
        assertTrue("the line shows", pixelsUnlike(part(screen, line, 47f, mid - 53f, 6f, 6f), preview) > 0)
        assertTrue("the reading shows", pixelsUnlike(part(screen, angle, 0f, 0f, angle.width.toFloat(), angle.height.toFloat()), preview) > 0)
    }

    @Test
    fun angleGaugeLockShowsTheCapturedFrame() {
        val server = AppHost.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val page = openFrom(mainOnTab(R.id.tabHome), R.id.button_anglegauge, AngleGaugeActivity::class.java)
        waitUntil(10, "the camera's frames") { HostCamera.frames > 0 }
        page.findViewById<TextView>(R.id.btn_lock).performClick()
        val thumbnail = page.findViewById<ImageView>(R.id.iv_thumbnail)
        waitUntil(20, "the captured photo") { thumbnail.isShown && thumbnail.drawable is BitmapDrawable }
        val photo = (thumbnail.drawable as BitmapDrawable).bitmap
        assertTrue("the thumbnail shows the camera's frame", pixelsUnlike(photo, HostCamera.color) < photo.width * photo.height / 40)
    }

    @Test
    fun rulerShowsDraggedLength() {
        val server = AppHost.install()
        val page = openFrom(mainOnTab(R.id.tabHome), R.id.button_measurement, MeasurementActivity::class.java)
        val ruler = find(page.window.decorView, HorizontalDraggableRectView::class.java)!!
        val xdpi = page.resources.displayMetrics.xdpi
        val start = ruler.width / 2f
        touch(ruler, MotionEvent.ACTION_DOWN, start, ruler.height - 5f)
        touch(ruler, MotionEvent.ACTION_MOVE, xdpi * 3 / 2.54f, ruler.height - 5f)
        val drawn = ArrayList<String>()
        ruler.draw(object : android.graphics.Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: android.graphics.Paint) { drawn.add(text) }
        })
        assertEquals(listOf("3.00cm"), drawn)
        val screen = shot(ruler)
        val background = screen.getPixel(screen.width / 4, screen.height / 2)
        val d = page.resources.displayMetrics.density
        val x = xdpi * 3 / 2.54f
        val handle = part(screen, ruler, x - 52 * d, ruler.height - 48 * d, 104 * d, 48 * d)
        assertTrue("the handle shows", pixelsUnlike(handle, background) > handle.width * handle.height / 8)
        assertTrue("its reading shows", pixelsUnlike(handle, handle.getPixel(4, handle.height / 2)) > 0)
        assertTrue("its line shows", pixelsUnlike(part(screen, ruler, x - 3, ruler.height / 3f, 6f, 20f), background) > 0)
        val other = find(page.window.decorView, VerticalDraggableRectView::class.java)!!
        val box = part(screen, other, 0f, 0f, other.width.toFloat(), other.height.toFloat())
        assertTrue("the other handle shows", pixelsUnlike(box, background) > box.width * box.height / 8)
        assertTrue("its reading shows", pixelsUnlike(box, box.getPixel(box.width / 2, (10 * d).toInt())) > 0)
    }
}
