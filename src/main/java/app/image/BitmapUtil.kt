/*
 * Bitmap helpers for screen capture, adding a decoration, YUV conversion, EXIF-aware decoding,
 * rotation and saving as PNG. captureView draws a View and passes the result to scaleAndRotate.
 * decodeRotated chains readExifOrientation and rotate. Each matrix transform builds a new bitmap
 * through Bitmap.createBitmap with filtering and leaves its input unchanged.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Environment
import android.view.View
import androidx.exifinterface.media.ExifInterface
import com.garnoria.universalcamera.constant.Orientation
import com.garnoria.universalcamera.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtil {
    /**
     * Draws the view at its own size, then scales the image to the screen and rotates it. For left
     * and right, the screen sides swap because a 90 or 270 degree turn swaps the axes. Example: a
     * 1080x1920 view on a 1080x1920 screen with right gives sX = 1920/1080 and sY = 0.5625. That
     * makes a 1920x1080 image, and the 270 degree turn brings it back to 1080x1920.
     */
    fun captureView(
        view: View,
        screenWidth: Int,
        screenHeight: Int,
        orientation: Orientation? = null
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        var sX: Float
        var sY: Float
        var angle = 0f
        when (orientation) {
            Orientation.right -> {
                sX = screenHeight / view.width.toFloat()
                sY = screenWidth / view.height.toFloat()
                angle = 270f
            }
            Orientation.top -> {
                sX = screenWidth / view.width.toFloat()
                sY = screenHeight / view.height.toFloat()
                angle = 180f
            }
            Orientation.left -> {
                sX = screenHeight / view.width.toFloat()
                sY = screenWidth / view.height.toFloat()
                angle = 90f
            }
            else -> {
                sX = screenWidth / view.width.toFloat()
                sY = screenHeight / view.height.toFloat()
            }
        }
        view.draw(canvas)
        return scaleAndRotate(bitmap, sX, sY, angle)
    }

    /**
     * Picture add Decoration
     */
    fun overlay(background: Bitmap, overlay: Bitmap): Bitmap {
        // The copy is mutable so the canvas can draw on it. The overlay is drawn unscaled at the
        // top-left, and any part past the background's edges is clipped.
        val bmp02 = background.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bmp02)
        canvas.drawBitmap(background, 0f, 0f, null)
        canvas.drawBitmap(overlay, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return bmp02
    }

    /**
     * Returns a Y plane of width*height bytes, followed by interleaved U,V pairs with U first. Odd
     * sizes round the chroma grid up, so a 3x3 bitmap gives 9 + 2*2*2 = 17 bytes.
     */
    fun toYuv(bitmap: Bitmap): ByteArray {
        val argb = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(argb, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val yuv = ByteArray(bitmap.width * bitmap.height + ((bitmap.width + 1) / 2) * ((bitmap.height + 1) / 2) * 2)
        var y_index = 0
        val y = bitmap.width * bitmap.height
        var uv_index = y
        for (j in 0 until bitmap.height) {
            for (i in 0 until bitmap.width) {
                // Only the red, green and blue bytes are read, so alpha is ignored.
                val r: Int = argb[j * bitmap.width + i].shr(16) and 0xff
                val g: Int = argb[j * bitmap.width + i].shr(8) and 0xff
                val b: Int = argb[j * bitmap.width + i] and 0xff
                // Infix shr binds more loosely than the arithmetic, so the +128 rounding is added
                // before the shift. Example: white (255,255,255) gives Y 235, U 128 and V 128,
                // while black gives Y 16.
                var Y: Int = (66 * r + 129 * g + 25 * b + 128 shr 8) + 16
                var U: Int = (-38 * r - 74 * g + 112 * b + 128 shr 8) + 128
                var V: Int = (112 * r - 94 * g - 18 * b + 128 shr 8) + 128
                Y = if (Y < 0) 0 else if (Y > 255) 255 else Y
                yuv[y_index++] = Y.toByte()

                // chroma is subsampled: one U/V pair per 2x2 block
                if (j % 2 == 0 && i % 2 == 0) {
                    // Chroma comes from the top-left pixel of each block only, with no averaging.
                    U = if (U < 0) 0 else if (U > 255) 255 else U
                    yuv[uv_index++] = U.toByte()

                    V = if (V < 0) 0 else if (V > 255) 255 else V
                    yuv[uv_index++] = V.toByte()
                }
            }
        }
        return yuv
    }

    /**
     * 解决带旋转角度照片
     */
    fun decodeRotated(pathName: String?): Bitmap? {
        // Only the three plain rotations are handled. Mirrored EXIF orientations fall through to
        // else and return the bitmap as decoded. If decodeFile cannot read the file, it returns
        // null, and rotate passes that null through.
        val degree = readExifOrientation(pathName)
        val bitmap = BitmapFactory.decodeFile(pathName)
        val rotateBitmap: Bitmap?
        rotateBitmap = when (degree) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotate(
                bitmap,
                90
            )
            ExifInterface.ORIENTATION_ROTATE_180 -> rotate(
                bitmap,
                180
            )
            ExifInterface.ORIENTATION_ROTATE_270 -> rotate(
                bitmap,
                270
            )
            else -> bitmap
        }
        return rotateBitmap
    }

    fun readExifOrientation(pathName: String?): Int {
        var orientation = ExifInterface.ORIENTATION_NORMAL
        // pathName must not be null: the !! throws a NullPointerException, which this IOException
        // handler does not catch. A file that cannot be read prints the error and gives
        // ORIENTATION_NORMAL.
        try {
            orientation = ExifInterface(pathName!!).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return orientation
    }

    fun rotate(bitmap: Bitmap?, angle: Int): Bitmap? {
        // An angle of 0 or a null bitmap returns the same instance, not a copy.
        return if (angle == 0 || bitmap == null) {
            bitmap
        } else {
            val matrix = Matrix()
            // Rotates about the centre. createBitmap sizes the result to the rotated bounds, so 90
            // or 270 swaps width and height.
            matrix.setRotate(
                angle.toFloat(),
                bitmap.width / 2.toFloat(),
                bitmap.height / 2.toFloat()
            )
            Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        }
    }


    /**
     * A negative angle first mirrors the image vertically and then rotates it by that negative
     * angle. For example, -90 flips top to bottom and then turns 90 degrees counterclockwise. A
     * positive angle only rotates.
     */
    fun flipAndRotate(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        if (angle < 0) {
            matrix.setScale(1f, -1f)
        }
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0,
            source.width, source.height, matrix, true
        )
    }

    fun saveToPictures(context: Context, bitmap: Bitmap, callback: (path: String) -> Unit) {
        var fos: FileOutputStream? = null
        try {
            // The file goes in the app-specific external Pictures directory, named from the app
            // name and the current time in milliseconds.
            val file = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "${context.getString(R.string.app_name)}_${System.currentTimeMillis()}.png"
            )
            fos = FileOutputStream(file)
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            val vFilePath = file.absolutePath
            // The callback runs only if compress did not throw, and it runs before the finally
            // block flushes and closes the stream.
            callback(vFilePath)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.flush()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    fun scaleAndRotate(bitmap: Bitmap, sX: Float, sY: Float, angle: Float): Bitmap {
        val matrix = Matrix()
        // postScale then postRotate scales first and turns about the origin, and createBitmap
        // shifts the result back into view. Example: a 100x50 bitmap with sX 2, sY 2 and angle 90
        // becomes 200x100 and ends as 100x200.
        matrix.postScale(sX, sY)
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

}
