package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkDateData

class DateUpdater(
    private val clickInEditData: ClickInEditData,
    private val view: ProjectEdit1LayoutView
) : (MarkDateData) -> Unit {
    override fun invoke(data: MarkDateData) {
        clickInEditData.date = data
        view.mClickInEditData.postValue(clickInEditData)
    }
}
