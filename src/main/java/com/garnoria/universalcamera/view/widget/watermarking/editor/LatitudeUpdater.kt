/*
 * Callback that stores a MarkLatlogData value in the latitude field of the shared edit data, then
 * posts that same object through the view.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData

class LatitudeUpdater(
    private val clickInEditData: ClickInEditData,
    private val view: ClockInEdit2LayoutView
) : (MarkLatlogData) -> Unit {

    fun updateLatitude(latitude: MarkLatlogData) {
        clickInEditData.latitude = latitude
        // The whole object is posted, not just the latitude, so observers see every field already
        // set on it.
        view.mClickInEditData.postValue(clickInEditData)
    }

    override fun invoke(latitude: MarkLatlogData) {
        updateLatitude(latitude)
    }
}
