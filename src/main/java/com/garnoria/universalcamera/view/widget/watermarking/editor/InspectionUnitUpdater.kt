/*
 * Replaces the inspection-unit entry on the shared ClickInEditData, then posts the same object
 * through the view's mClickInEditData so its observers see the change.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class InspectionUnitUpdater(
    private val clickInEditData: ClickInEditData,
    private val view: ProjectEdit2LayoutView,
) : (MarkTitleBodyData) -> Unit {

    fun updateInspectionUnit(data: MarkTitleBodyData) {
        // There is no null or equality check, so every call posts, even with an unchanged entry.
        clickInEditData.inspectionUnit = data
        view.mClickInEditData.postValue(clickInEditData)
    }


    override fun invoke(p1: MarkTitleBodyData) {
        updateInspectionUnit(p1)
    }

}
