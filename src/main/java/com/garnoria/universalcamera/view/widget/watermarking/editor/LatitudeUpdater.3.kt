package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData

class LatitudeUpdater(
    private val clickInEditData: ClickInEditData,
    private val view: ProjectEdit1LayoutView
) : (MarkLatlogData) -> Unit {
    override fun invoke(data: MarkLatlogData) {
        clickInEditData.latitude = data
        view.mClickInEditData.postValue(clickInEditData)
    }
}
