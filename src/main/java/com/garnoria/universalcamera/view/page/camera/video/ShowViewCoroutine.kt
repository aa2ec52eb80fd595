/*
 * Coroutine body that shows the video fragment's location layout; since it changes a view, it must
 * run on the main thread.
 */
package com.garnoria.universalcamera.view.page.camera.video

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class ShowViewCoroutine(private val videoFragment: VideoFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        videoFragment.locationLayout.visibility = View.VISIBLE
    }
}
