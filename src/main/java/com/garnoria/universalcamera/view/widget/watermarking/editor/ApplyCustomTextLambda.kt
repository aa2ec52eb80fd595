/*
 * Callback storing edited title/body text in the shared edit data, then notifying the layout
 * view's LiveData observers.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class ApplyCustomTextLambda(
    val clickInEditData: ClickInEditData,
    val layoutView: OfficeEdit1And2LayoutView
) : Function1<MarkTitleBodyData, Unit> {

    override fun invoke(data: MarkTitleBodyData) {
        clickInEditData.customText = data
        // Posting the whole object, not just the text, carries its other fields, such as the
        // address, into the same update.
        layoutView.clickInEditLiveData.postValue(clickInEditData)
    }

}
