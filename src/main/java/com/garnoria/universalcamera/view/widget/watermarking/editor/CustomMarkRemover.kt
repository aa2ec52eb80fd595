/*
 * Deletes the custom mark at a fixed index from the shared ClickInEditData, then posts that
 * object.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData

class CustomMarkRemover(private val clickInEditData: ClickInEditData, private val index: Int, private val view: ProjectEdit2LayoutView) :
    () -> Unit {

    // 移除customMarkListData[index]并通知更新
    fun updateCustomMark() {
        // Later marks shift down one place, so updaters holding higher indices then target
        // different marks.
        clickInEditData.customMarkListData.removeAt(index)
        view.mClickInEditData.postValue(clickInEditData)
    }


    override fun invoke() {
        updateCustomMark()
    }

}
