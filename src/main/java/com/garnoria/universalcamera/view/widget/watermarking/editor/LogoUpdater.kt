/*
 * Sets the edit data's logo to a given title-body entry, then republishes the whole edit data
 * object through the view.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

/**
 * LOGO更新器
 */
class LogoUpdater(
    private val editData: ClickInEditData,
    private val view: ProjectEdit2LayoutView
) : (MarkTitleBodyData) -> Unit {
    fun updateLogo(data: MarkTitleBodyData) {
        // Replaces the logo entry outright and merges nothing.
        editData.logo = data
        view.mClickInEditData.postValue(editData)
    }

    override fun invoke(data: MarkTitleBodyData) {
        updateLogo(data)
    }
}
