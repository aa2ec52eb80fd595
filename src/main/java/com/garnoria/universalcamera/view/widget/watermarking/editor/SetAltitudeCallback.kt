/*
 * Acts as an altitude listener. It writes the new altitude onto the captured ClickInEditData and
 * posts that same object through the layout view's live data.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

/** 海拔设置回调 */
class SetAltitudeCallback(
    private val clickInEditData: ClickInEditData,
    private val layoutView: SceneEdit1And2LayoutView
) : (MarkTitleBodyData) -> Unit {
    override fun invoke(altitude: MarkTitleBodyData) {
        clickInEditData.altitude = altitude
        layoutView.mClickInEditData.postValue(clickInEditData)
    }
}
