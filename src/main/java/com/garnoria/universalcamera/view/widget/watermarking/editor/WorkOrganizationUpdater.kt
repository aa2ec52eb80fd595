/*
 * Sets the edit data's workOrganization to a given title-body entry and republishes the edit data
 * through the view. The class is also callable as a function.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

/**
 * 施工单位更新器
 */
class WorkOrganizationUpdater(
    private val editData: ClickInEditData,
    private val view: ProjectEdit2LayoutView
) : (MarkTitleBodyData) -> Unit {
    fun updateWorkOrganization(data: MarkTitleBodyData) {
        editData.workOrganization = data
        view.mClickInEditData.postValue(editData)
    }

    /**
     * Delegates to the update method, so both call styles behave alike.
     */
    override fun invoke(data: MarkTitleBodyData) {
        updateWorkOrganization(data)
    }
}
