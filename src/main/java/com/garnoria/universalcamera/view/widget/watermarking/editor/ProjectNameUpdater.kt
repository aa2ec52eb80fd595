/*
 * Sets the edit data's projectName to a given title-body entry and republishes the whole edit data
 * through the view.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

/**
 * 项目名称更新器
 */
class ProjectNameUpdater(
    private val editData: ClickInEditData,
    private val view: ProjectEdit2LayoutView
) : (MarkTitleBodyData) -> Unit {
    fun updateProjectName(data: MarkTitleBodyData) {
        editData.projectName = data
        // Posted after the field write, so observers see the new name.
        view.mClickInEditData.postValue(editData)
    }

    override fun invoke(data: MarkTitleBodyData) {
        updateProjectName(data)
    }
}
