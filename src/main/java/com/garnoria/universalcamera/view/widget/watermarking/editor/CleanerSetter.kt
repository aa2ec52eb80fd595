/*
 * Works as a function that sets the cleaner field of the held ClickInEditData to the chosen entry
 * and posts that record through the view.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class CleanerSetter(
    private val clickInEditData: ClickInEditData,
    private val view: CleanEdit1LayoutView
) : (MarkTitleBodyData) -> Unit {
    override fun invoke(data: MarkTitleBodyData) {
        clickInEditData.cleaner = data
        view.mClickInEditData.postValue(clickInEditData)
    }
}
