/*
 * A suspend block run with a CoroutineScope: it refreshes the click time in GlobalData, then opens
 * the watermark editor for its fragment.
 */
package com.garnoria.universalcamera.view.page.camera.picture

import com.garnoria.universalcamera.model.entity.local.GlobalData

import kotlinx.coroutines.CoroutineScope

class ClickRefreshCoroutine(private val fragment: PictureMarkingFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GlobalData.refreshClickInDataTime()
        PictureMarkingFragment.openWatermarkEditor(fragment)
    }
}
