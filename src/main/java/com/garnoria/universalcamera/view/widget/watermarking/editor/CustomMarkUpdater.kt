/*
 * Replaces the custom mark at a fixed index in the shared ClickInEditData with the edited entry,
 * posts the object, then logs that mark's isChecked flag.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import logging.Logger

class CustomMarkUpdater(private val clickInEditData: ClickInEditData, private val index: Int, private val view: ProjectEdit2LayoutView) :
    (MarkTitleBodyData) -> Unit {

    // 实现更新customMarkListData[index]的逻辑
    fun updateCustomMark(data: MarkTitleBodyData) {
        // An index outside the list throws here, so nothing is posted or logged.
        clickInEditData.customMarkListData[index] = data
        view.mClickInEditData.postValue(clickInEditData)

        Logger.info("customMarkListData: ${clickInEditData.customMarkListData[index].isChecked}")
    }


    override fun invoke(p1: MarkTitleBodyData) {
        updateCustomMark(p1)
    }

}
