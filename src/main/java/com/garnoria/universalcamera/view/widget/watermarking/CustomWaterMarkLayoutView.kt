/*
 * A watermark row of a title text and a body text, inflated from a layout into this
 * ConstraintLayout. Callers fill it with setData and may then restyle it with the color, size and
 * dot methods. addText prefixes the title's current text, so it must follow setData, and each call
 * adds another dot.
 */
package com.garnoria.universalcamera.view.widget.watermarking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView

class CustomWaterMarkLayoutView(private val context: Context) : ConstraintLayout(context) {
    /*
    *   父布局对象
    * */
    private var rootView: View = LayoutInflater.from(context).inflate(R.layout.watmark_custom_layout, this, true)

    /**
     * The lookup runs on first use, and the result is cached for later calls.
     */
    private val titleViewLazy = lazy { rootView.findViewById<MultiShadowTextView>(R.id.mark_title_text) }
    private val bodyViewLazy = lazy { rootView.findViewById<MultiShadowTextView>(R.id.mark_body_text) }

    private val mValueTitle: MultiShadowTextView get() = titleViewLazy.value
    private val mValueBody: MultiShadowTextView get() = bodyViewLazy.value

    /**
     * 左边文字前加点，部分样式需要
     * */
    fun addText() {
        mValueTitle.text = "·" + mValueTitle.text

    }

    /**
     * 设置水印字体颜色值为灰色
     * */
    fun initMuteColor() {
        mValueTitle.setTextColor(context.getColor(R.color.mark_custom_word_muted))
        mValueBody.setTextColor(context.getColor(R.color.mark_custom_word_muted))
    }

    /**
     * 设置水印字体颜色值为黑色
     * */
    fun initBlackColor() {

        mValueTitle.setTextColor(context.getColor(R.color.mark_custom_word_normal))
        mValueBody.setTextColor(context.getColor(R.color.mark_custom_word_normal))
    }

    /**
     * 数据匹配显示
     * */
    fun setData(mData: MarkTitleBodyData?) {

        mData?.let {
            // A full-width colon separates label and body. A null argument leaves both texts
            // unchanged.
            mValueTitle.text = it.labelTitle + "："
            mValueBody.text = it.body
        }
    }

    /**
     * 设置字体大小
     * */
    fun setTextSize(textSize: Float) {
        mValueTitle.textSize = textSize
        mValueBody.textSize = textSize
    }
}
