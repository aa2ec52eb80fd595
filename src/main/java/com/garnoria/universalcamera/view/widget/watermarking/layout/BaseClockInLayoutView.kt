/*
 * Base for ConstraintLayout views that are filled from a ClickInEditData through setData and keep
 * their creating Context in a Java-visible field.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.model.entity.local.ClickInEditData

abstract class BaseClockInLayoutView(context: Context) :
    ConstraintLayout(context) {

    @JvmField
    val layoutContext: Context = context

    /**
     * 给控件传参
     */
    abstract fun setData(data: ClickInEditData)
}
