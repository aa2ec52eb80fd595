/*
 * Callback that records a MarkTitleBodyData as the phone model on the shared edit data, then
 * republishes that edit data through the layout view.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class PhoneModelUpdater(
    private val clickInEditData: ClickInEditData,
    private val layoutView: ClockInEdit3LayoutView
) : (MarkTitleBodyData) -> Unit {
    override fun invoke(data: MarkTitleBodyData) {
        clickInEditData.phoneModel = data
        // postValue accepts calls from any thread, and observers receive this same mutated
        // instance.
        layoutView.clickInEditLiveData.postValue(clickInEditData)
    }
}
