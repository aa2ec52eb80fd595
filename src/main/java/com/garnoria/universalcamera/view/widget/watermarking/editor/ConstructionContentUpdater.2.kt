package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

/**
 * 施工内容更新器
 */
class ConstructionContentUpdater(
    private val editData: ClickInEditData,
    private val view: ProjectEdit2LayoutView
) : (MarkTitleBodyData) -> Unit {
    fun updateConstructionContent(data: MarkTitleBodyData) {
        editData.constructionContent = data
        view.mClickInEditData.postValue(editData)
    }

    override fun invoke(data: MarkTitleBodyData) {
        updateConstructionContent(data)
    }
}
