package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkDateData

/**
 * 日期更新器
 */
class DateUpdater(
    private val editData: ClickInEditData,
    private val view: ProjectEdit2LayoutView
) : (MarkDateData) -> Unit {
    fun updateDate(data: MarkDateData) {
        editData.date = data
        view.mClickInEditData.postValue(editData)
    }

    override fun invoke(data: MarkDateData) {
        updateDate(data)
    }
}
