package transform

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Glide transformation that turns the bitmap by [rotateRotationAngle] degrees (clockwise). */
class RotateTransformation(private val rotateRotationAngle: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (rotateRotationAngle % 360 == 0) return toTransform
        val matrix = Matrix()
        matrix.postRotate(rotateRotationAngle.toFloat())
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(rotateRotationAngle).array())
    }

    override fun equals(other: Any?) = other is RotateTransformation && other.rotateRotationAngle == rotateRotationAngle

    override fun hashCode() = ID.hashCode() * 31 + rotateRotationAngle

    companion object {
        private const val ID = "transform.RotateTransformation"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
