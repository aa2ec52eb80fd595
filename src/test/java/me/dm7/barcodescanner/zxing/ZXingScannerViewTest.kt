package me.dm7.barcodescanner.zxing

import android.app.Activity
import android.hardware.Camera
import android.os.Looper
import android.view.View
import com.garnoria.universalcamera.AppHost
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.qrcode.QRCodeWriter
import me.dm7.barcodescanner.core.CameraWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowCamera

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ZXingScannerViewTest {
    private val w = 640
    private val h = 480

    /** The scanner on screen over the back camera (sensor turned 90°, as on a phone), preview w x h. */
    private fun scanner(): Pair<ZXingScannerView, Camera> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val camera = Camera.open(0)
        camera.parameters = camera.parameters.apply { setPreviewSize(w, h) }
        val view = ZXingScannerView(activity)
        view.setupLayout(CameraWrapper.getWrapper(camera, 0))
        activity.setContentView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, h, w)
        return view to camera
    }

    /** An NV21 preview frame whose luminance is [text] as a QR code in the middle (dark on light, or [inverted]). */
    private fun frame(text: String?, inverted: Boolean = false): ByteArray {
        val data = ByteArray(w * h * 3 / 2) { if (it < w * h) (if (inverted) 0 else 255).toByte() else 128.toByte() }
        if (text != null) {
            val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
            for (y in 0 until qr.height) for (x in 0 until qr.width) {
                val dark = qr.get(x, y) != inverted
                data[(y + (h - qr.height) / 2) * w + x + (w - qr.width) / 2] = (if (dark) 0 else 255).toByte()
            }
        }
        return data
    }

    @Test
    fun decodesQrCodeFromPreviewFrame() {
        val server = AppHost.install()
        val (view, camera) = scanner()
        val results = ArrayList<Result>()
        view.setResultHandler { results.add(it) }

        view.onPreviewFrame(frame("https://example.com/qr?id=19"), camera)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("https://example.com/qr?id=19"), results.map { it.text })
        assertEquals(BarcodeFormat.QR_CODE, results[0].barcodeFormat)
        assertNull(view.OooOo0) // one result per handler
    }

    @Test
    fun blankFrameAsksForNextAndInvertedCodeDecodesOnRetry() {
        val server = AppHost.install()
        val (view, camera) = scanner()
        val results = ArrayList<String>()
        view.setResultHandler { results.add(it.text) }

        view.onPreviewFrame(frame(null), camera)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), results)

        shadowOf(camera).invokePreviewCallback(frame("light on dark", inverted = true)) // the next frame, asked for
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("light on dark"), results)
    }
}
