/*
 * Sets the edit data's constructionCharger to a given title-body entry and republishes the whole
 * edit data through the view.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

/**
 * 施工负责人更新器
 */
class ConstructionChargerUpdater(
    private val editData: ClickInEditData,
    private val view: ProjectEdit2LayoutView
) : (MarkTitleBodyData) -> Unit {
    fun updateConstructionCharger(data: MarkTitleBodyData) {
        editData.constructionCharger = data
        view.mClickInEditData.postValue(editData)
    }

    /**
     * Lets this object be passed wherever a plain function is expected.
     */
    override fun invoke(data: MarkTitleBodyData) {
        updateConstructionCharger(data)
    }
}
