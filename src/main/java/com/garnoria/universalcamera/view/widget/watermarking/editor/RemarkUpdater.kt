/*
 * Callback that writes a MarkTitleBodyData into the remark field of the shared edit data and
 * pushes the whole object back to the layout view.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class RemarkUpdater(
    private val clickInEditData: ClickInEditData,
    private val layoutView: ClockInEdit3LayoutView
) : (MarkTitleBodyData) -> Unit {
    override fun invoke(data: MarkTitleBodyData) {
        clickInEditData.remark = data
        // Observers get the entire edit data, not just the remark, and postValue delivers it later
        // on the main thread.
        layoutView.clickInEditLiveData.postValue(clickInEditData)
    }
}
