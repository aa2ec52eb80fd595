package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData

class LatitudeUpdater(
    private val clickInEditData: ClickInEditData,
    private val layoutView: ClockInEdit3LayoutView
) : (MarkLatlogData) -> Unit {
    override fun invoke(data: MarkLatlogData) {
        clickInEditData.latitude = data
        layoutView.mClickInEditData.postValue(clickInEditData)
    }
}
