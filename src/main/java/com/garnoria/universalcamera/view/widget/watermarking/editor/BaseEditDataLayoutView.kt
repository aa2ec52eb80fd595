/*
 * Abstract ConstraintLayout base for editor panels; the given BaseActivity is both the view
 * context and kept as hostActivity for subclasses.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.ClickInEditData

abstract class BaseEditDataLayoutView(activity: BaseActivity) :
    ConstraintLayout(activity) {

    val hostActivity = activity

    /**
     * Subclasses bind to the passed ClickInEditData holder here.
     */
    abstract fun setData(clickInEditData: MutableLiveData<ClickInEditData>)

}
