package com.garnoria.universalcamera

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.hardware.camera2.impl.CameraMetadataNative
import android.hardware.camera2.impl.PhysicalCaptureResultInfo
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.media.ImageReader
import android.media.MediaFormat
import android.os.Handler
import android.util.Range
import android.util.Rational
import android.util.Size
import android.util.SizeF
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.exifinterface.media.ExifInterface
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowCaptureResult
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder
import java.io.File
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The host's camera, the device's camera hardware that Robolectric's camera2 shadows lack (they open a camera and a
 * session but answer no request). [install] adds a back and a front camera (the same frames) with the characteristics
 * CameraX reads. The session shadow [HostCameraSession] answers every request like a sensor would, at about 30 frames
 * a second: a result with 3A converged, and a frame made by code (a plain [color]) written into the request's
 * ImageReader targets, which [HostImageReader] hands out as a JPEG or YUV image; [HostSurfaceView] gives the preview
 * its surface, and [HostImageProcessing] does what CameraX's native library does for a YUV frame. The shadows are
 * registered in robolectric.properties and change nothing until a camera session exists or a view asks a SurfaceView
 * for a buffer size. [install] also gives the host's H.264 encoder buffers that hold a camera frame.
 */
object HostCamera {
    @JvmStatic @Volatile var color = Color.rgb(40, 90, 160)
    /** Frames the sensor has exposed (a session streams once CameraX has bound a use case). */
    @JvmStatic @Volatile var frames = 0L
    /** The torch, as the repeating request last asked for it. */
    @JvmStatic @Volatile var torch = false
    /** The camera (its id: "0" the back, "1" the front) whose sensor exposed the last frame. */
    @JvmStatic @Volatile var camera = ""

    private val sizes = listOf(Size(1600, 1200), Size(1280, 960), Size(1280, 720), Size(1024, 768), Size(819, 614), Size(640, 480), Size(320, 240), Size(176, 144))

    @JvmStatic
    fun install() {
        frames = 0
        camera = ""
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
            val c = ShadowCameraCharacteristics.newCameraCharacteristics()
            val s = Shadow.extract<ShadowCameraCharacteristics>(c)
            s.set(CameraCharacteristics.LENS_FACING, facing)
            s.set(CameraCharacteristics.SENSOR_ORIENTATION, if (facing == CameraCharacteristics.LENS_FACING_BACK) 90 else 270)
            s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            s.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1600, 1200))
            s.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, Size(1600, 1200))
            s.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(5.6f, 4.2f))
            s.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4.2f))
            s.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f)
            s.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
            s.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0, 1, 3, 4))
            s.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, intArrayOf(0, 1))
            s.set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, intArrayOf(0, 1))
            s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1)
            s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1)
            s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0)
            s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-4, 4))
            s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 2))
            s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
            s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            val formats = intArrayOf(0x21, 0x22, 0x23) // the HAL's BLOB (JPEG), PRIVATE and YUV_420_888
            val configs = formats.flatMap { f -> sizes.map { StreamConfiguration(f, it.width, it.height, false) } }.toTypedArray()
            val frame = formats.flatMap { f -> sizes.map { StreamConfigurationDuration(f, it.width, it.height, 33_333_333L) } }.toTypedArray()
            val stall = sizes.map { StreamConfigurationDuration(0x21, it.width, it.height, 0L) }.toTypedArray()
            s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMap(configs, frame, stall,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false))
            ShadowCameraManager().addCamera(id, c) // its cameras are the process's; the Application is not made yet
        }
        // the device's H.264 encoder takes a whole camera frame (up to 1080p NV12) per input buffer; the host's copies bytes
        val nv12 = 1920 * 1080 * 3 / 2
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(nv12, nv12) { input, output -> output.put(input) })
    }

    /** The frame the sensor sees, as a [format] image of [w]x[h] taken at [time] (a JPEG says its [rotation] in EXIF). */
    @JvmStatic fun frame(format: Int, w: Int, h: Int, time: Long, rotation: Int): Image? = when (format) {
        ImageFormat.JPEG -> {
            val file = File.createTempFile("frame", ".jpg").apply { deleteOnExit() }
            file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            val tag = mapOf(90 to ExifInterface.ORIENTATION_ROTATE_90, 180 to ExifInterface.ORIENTATION_ROTATE_180, 270 to ExifInterface.ORIENTATION_ROTATE_270)[rotation] ?: ExifInterface.ORIENTATION_NORMAL
            ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, tag.toString()); saveAttributes() }
            HostImage(format, w, h, time, arrayOf(HostPlane(ByteBuffer.wrap(file.readBytes()), 0, 0)))
        }
        ImageFormat.YUV_420_888 -> {
            val r = Color.red(color); val g = Color.green(color); val b = Color.blue(color)
            val y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
            val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
            val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
            fun plane(n: Int, value: Int, stride: Int) = HostPlane(ByteBuffer.wrap(ByteArray(n) { value.toByte() }), stride, 1)
            HostImage(format, w, h, time, arrayOf(plane(w * h, y, w), plane(w * h / 4, u, w / 2), plane(w * h / 4, v, w / 2)))
        }
        else -> null
    }
}

internal class HostPlane(private val buffer: ByteBuffer, private val rowStride: Int, private val pixelStride: Int) : Image.Plane() {
    override fun getRowStride() = rowStride
    override fun getPixelStride() = pixelStride
    override fun getBuffer(): ByteBuffer = buffer
}

internal class HostImage(private val format: Int, private val w: Int, private val h: Int, private val time: Long,
                         private val planes: Array<Plane>) : Image() {
    init { mIsImageValid = true }
    override fun getFormat() = format
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = time
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = planes
    override fun close() { mIsImageValid = false }
}

/**
 * CameraX's native image library, which the app ships for device ABIs only: its YUV_420_888 to bitmap conversion
 * (ImageProxy.toBitmap of an analysis frame), done on the host. Its class is instrumented (robolectric.properties).
 */
@Implements(className = "androidx.camera.core.ImageProcessingUtil", isInAndroidSdk = false)
class HostImageProcessing {
    companion object {
        @JvmStatic @Implementation
        fun nativeConvertAndroid420ToBitmap(y: ByteBuffer, yRow: Int, u: ByteBuffer, uRow: Int, v: ByteBuffer, vRow: Int, yPixel: Int, uvPixel: Int,
                                            bitmap: Bitmap, bitmapRow: Int, width: Int, height: Int): Int {
            fun at(b: ByteBuffer, i: Int) = b.get(i).toInt() and 255
            fun c(x: Int) = x.coerceIn(0, 255)
            val pixels = IntArray(width * height) { i ->
                val row = i / width; val col = i % width
                val l = 298 * (at(y, row * yRow + col * yPixel) - 16)
                val cb = at(u, row / 2 * uRow + col / 2 * uvPixel) - 128
                val cr = at(v, row / 2 * vRow + col / 2 * uvPixel) - 128
                Color.rgb(c((l + 409 * cr + 128) shr 8), c((l - 100 * cb - 208 * cr + 128) shr 8), c((l + 516 * cb + 128) shr 8))
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return 0
        }
    }
}

/**
 * The display's side of a SurfaceView (Robolectric's holder has no surface): when a view asks for a buffer size, as
 * CameraX's PreviewView does for the camera's stream, the holder gets a surface of that size and tells its callbacks.
 */
@Implements(SurfaceView::class)
class HostSurfaceView : ShadowSurfaceView() {
    private val holder = object : FakeSurfaceHolder() {
        private var reader: ImageReader? = null
        override fun setFixedSize(width: Int, height: Int) {
            reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
            callbacks.toList().forEach { it.surfaceCreated(this) }
            emitSurfaceChanged(PixelFormat.RGBA_8888, width, height)
        }
        override fun getSurface(): Surface? = reader?.surface
    }

    @Implementation override fun getHolder(): SurfaceHolder = holder
}

/** The camera's capture session: answers requests as a sensor would (see [HostCamera]). */
@Implements(CameraCaptureSessionImpl::class, isInAndroidSdk = false)
class HostCameraSession : ShadowCameraCaptureSessionImpl() {
    @RealObject lateinit var session: CameraCaptureSessionImpl

    private class Pending(val requests: List<CaptureRequest>, val callback: CameraCaptureSession.CaptureCallback?, val executor: Executor, val sequence: Int)

    private val singles = ConcurrentLinkedQueue<Pending>()
    @Volatile private var repeating: Pending? = null
    private var sensor: ScheduledExecutorService? = null
    private var sequence = 0
    private var frameNumber = 0L

    private fun executor(handler: Handler?): Executor = Executor { r -> if (handler != null) handler.post(r) else r.run() }

    @Synchronized
    private fun submit(requests: List<CaptureRequest>, callback: CameraCaptureSession.CaptureCallback?, executor: Executor, repeat: Boolean): Int {
        val p = Pending(requests, callback, executor, ++sequence)
        if (repeat) repeating = p else singles.add(p)
        if (sensor == null) sensor = Executors.newSingleThreadScheduledExecutor { Thread(it, "host-camera").apply { isDaemon = true } }
            .also { it.scheduleAtFixedRate({ tick() }, 0, 33, TimeUnit.MILLISECONDS); sensors.add(it) }
        return p.sequence
    }

    private fun tick() {
        try {
            val single = singles.poll()
            val p = single ?: repeating ?: return
            for (request in p.requests) expose(request, p)
            if (single != null) { val f = frameNumber; p.executor.execute { p.callback?.onCaptureSequenceCompleted(session, p.sequence, f) } }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun expose(request: CaptureRequest, p: Pending) {
        val frame = ++frameNumber
        HostCamera.frames++
        HostCamera.camera = session.device.id
        if (p === repeating) HostCamera.torch = request.get(CaptureRequest.FLASH_MODE) == CaptureRequest.FLASH_MODE_TORCH
        val time = frame * 33_333_333L
        val result = TotalCaptureResult(HostCamera.camera, CameraMetadataNative(), request, p.sequence, frame, Collections.emptyList(), 0, arrayOf<PhysicalCaptureResultInfo>())
        Shadow.extract<ShadowCaptureResult>(result).apply { // the request's 3A modes, with 3A converged
            for (key in listOf(CaptureResult.CONTROL_MODE, CaptureResult.CONTROL_AE_MODE, CaptureResult.CONTROL_AF_MODE, CaptureResult.CONTROL_AWB_MODE))
                request.get(CaptureRequest.Key(key.name, Int::class.javaObjectType))?.let { set(key, it) }
            set(CaptureResult.SENSOR_TIMESTAMP, time)
            set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED)
            set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED)
            set(CaptureResult.CONTROL_AWB_STATE, CaptureResult.CONTROL_AWB_STATE_CONVERGED)
            set(CaptureResult.FLASH_STATE, CaptureResult.FLASH_STATE_UNAVAILABLE)
        }
        p.executor.execute { p.callback?.onCaptureStarted(session, request, time, frame) }
        for (surface in request.targets) HostImageReader.of(surface)?.write(time, request.get(CaptureRequest.JPEG_ORIENTATION) ?: 0)
        p.executor.execute { p.callback?.onCaptureCompleted(session, request, result) }
    }

    @Implementation override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?) =
        submit(listOf(request), callback, executor(handler), false)
    @Implementation override fun captureSingleRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback?) =
        submit(listOf(request), callback, executor, false)
    @Implementation fun captureBurst(requests: List<CaptureRequest>, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?) =
        submit(requests, callback, executor(handler), false)
    @Implementation fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CameraCaptureSession.CaptureCallback?) =
        submit(requests, callback, executor, false)
    @Implementation override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?) =
        submit(listOf(request), callback, executor(handler), true)
    @Implementation override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback?) =
        submit(listOf(request), callback, executor, true)
    @Implementation fun setRepeatingBurst(requests: List<CaptureRequest>, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?) =
        submit(requests, callback, executor(handler), true)
    @Implementation fun setRepeatingBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CameraCaptureSession.CaptureCallback?) =
        submit(requests, callback, executor, true)
    @Implementation fun stopRepeating() { repeating = null }
    @Implementation fun abortCaptures() { singles.clear() }

    @Implementation
    override fun close() {
        synchronized(this) { sensor?.shutdownNow(); sensor = null; repeating = null; singles.clear() }
        super.close()
    }

    companion object {
        private val sensors = ConcurrentLinkedQueue<ScheduledExecutorService>()

        /** A test's sessions stop with it (the camera it was given is gone). */
        @JvmStatic @Resetter fun reset() { while (sensors.isNotEmpty()) sensors.poll().shutdownNow() }
    }
}
