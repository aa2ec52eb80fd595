/*
 * Records an altitude value on the ClickInEditData it was built with, then republishes that object
 * through the view.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class AaltitudeUpdater(
    private val clickInEditData: ClickInEditData,
    private val view: ProjectEdit1LayoutView
) : (MarkTitleBodyData) -> Unit {
    override fun invoke(data: MarkTitleBodyData) {
        // Set before posting, so the object posted next already carries the new altitude.
        clickInEditData.altitude = data
        view.mClickInEditData.postValue(clickInEditData)
    }
}
