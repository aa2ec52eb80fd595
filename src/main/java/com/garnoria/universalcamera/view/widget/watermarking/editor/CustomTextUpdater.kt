/*
 * Sets the custom-text entry on the shared ClickInEditData from the edited MarkTitleBodyData, then
 * posts that object via the view's mClickInEditData.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class CustomTextUpdater(private val clickInEditData: ClickInEditData, private val view: ProjectEdit2LayoutView) :
    (MarkTitleBodyData) -> Unit {

    fun updateCustomText(data: MarkTitleBodyData) {
        clickInEditData.customText = data
        view.mClickInEditData.postValue(clickInEditData)

    }


    /**
     * Function-type entry point; callers invoke the instance instead of naming updateCustomText.
     */
    override fun invoke(p1: MarkTitleBodyData) {
        updateCustomText(p1)
    }

}
