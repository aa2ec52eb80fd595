/*
 * Acts as a coordinate listener. It stores the value in the latitude field of the captured
 * ClickInEditData and posts that same object through the layout view's live data.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData

/** 经纬度设置回调 */
class SetLatitudeCallback(
    private val clickInEditData: ClickInEditData,
    private val layoutView: SceneEdit1And2LayoutView
) : (MarkLatlogData) -> Unit {
    override fun invoke(latLon: MarkLatlogData) {
        clickInEditData.latitude = latLon
        layoutView.mClickInEditData.postValue(clickInEditData)
    }
}
