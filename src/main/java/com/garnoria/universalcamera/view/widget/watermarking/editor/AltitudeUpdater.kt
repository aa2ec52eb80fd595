/*
 * Callback that stores an altitude value in the shared edit data, then posts that same edited
 * object through the view.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class AltitudeUpdater(
    private val clickInEditData: ClickInEditData,
    private val view: ClockInEdit2LayoutView
) : (MarkTitleBodyData) -> Unit {

    fun updateAltitude(altitude: MarkTitleBodyData) {
        clickInEditData.altitude = altitude
        view.mClickInEditData.postValue(clickInEditData)
    }

    /**
     * Implementing the function type's invoke lets this object be passed directly wherever an
     * altitude callback is expected.
     */
    override fun invoke(altitude: MarkTitleBodyData) {
        updateAltitude(altitude)
    }
}
