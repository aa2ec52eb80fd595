package com.garnoria.universalcamera.view.widget.glide

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 圆角转换类：按 [cornerType] 给图片的角加上半径为 [radius] 的圆角
 */
class GlideRoundedCornersTransform(private val radius: Float, private val cornerType: CornerType) :
    BitmapTransformation() {

    enum class CornerType {
        ALL,        // 所有圆角相同
        TOP_LEFT    // 左上角
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radii = when (cornerType) {
            CornerType.ALL -> FloatArray(8) { radius }
            CornerType.TOP_LEFT -> floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, 0f, 0f)
        }
        val path = Path().apply {
            addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
        }
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideRoundedCornersTransform$radius$cornerType".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is GlideRoundedCornersTransform && other.radius == radius && other.cornerType == cornerType

    override fun hashCode(): Int = 31 * radius.hashCode() + cornerType.hashCode()
}
