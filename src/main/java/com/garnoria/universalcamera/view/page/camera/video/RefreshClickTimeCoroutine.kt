/*
 * Coroutine body that refreshes the global click-in time and then has the video fragment release
 * its watermark, in that order.
 */
package com.garnoria.universalcamera.view.page.camera.video

import com.garnoria.universalcamera.model.entity.local.GlobalData
import kotlinx.coroutines.CoroutineScope

internal class RefreshClickTimeCoroutine(
    private val videoFragment: VideoFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GlobalData.refreshClickInDataTime()
        videoFragment.releaseWaterMark()
    }
}
