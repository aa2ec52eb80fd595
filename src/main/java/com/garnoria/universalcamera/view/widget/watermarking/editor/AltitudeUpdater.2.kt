package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class AltitudeUpdater(private val clickInEditData: ClickInEditData, private val view: ProjectEdit2LayoutView) :
    (MarkTitleBodyData) -> Unit {

    fun updateAltitude(data: MarkTitleBodyData) {
        clickInEditData.altitude = data
        view.mClickInEditData.postValue(clickInEditData)
    }


    override fun invoke(p1: MarkTitleBodyData) {
        updateAltitude(p1)
    }

}
