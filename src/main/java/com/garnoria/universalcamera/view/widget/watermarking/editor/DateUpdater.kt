package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkDateData

class DateUpdater(
    private val clickInEditData: ClickInEditData,
    private val layoutView: ClockInEdit3LayoutView
) : (MarkDateData) -> Unit {
    override fun invoke(data: MarkDateData) {
        clickInEditData.date = data
        layoutView.mClickInEditData.postValue(clickInEditData)
    }
}
