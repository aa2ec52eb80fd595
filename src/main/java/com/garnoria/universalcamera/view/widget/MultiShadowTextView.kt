/*
 * Gives text stacked drop shadows: the text is drawn once per shadow with that shadow as the
 * paint's shadow layer, then the layer is cleared and the text is drawn once more on top without a
 * shadow.
 */
package com.garnoria.universalcamera.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MultiShadowTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    data class Shadow(
        val dx: Float,
        val dy: Float,
        val radius: Float,
        val color: Int
    )

    // 默认阴影
    private val shadows = listOf(
        Shadow(2f, 2f, 3f, Color.parseColor("#66000000")),  // 近阴影-深
        Shadow(4f, 4f, 6f, Color.parseColor("#33000000"))   // 远阴影-浅
    )

    override fun onDraw(canvas: Canvas) {
        // 将所有阴影依次设置到paint上并逐层绘制
        for (shadow in shadows) {
            paint.setShadowLayer(
                shadow.radius,
                shadow.dx,
                shadow.dy,
                shadow.color
            )
            super.onDraw(canvas)
        }
        paint.clearShadowLayer()

        // 调用父类绘制
        super.onDraw(canvas)
    }
}
