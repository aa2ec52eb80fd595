/*
 * Each invocation handles one camera frame: it rotates the frame, overlays the fragment's current
 * overlay frame and converts the result to YUV. Only while recording does it write the frame and
 * update the fragment's timing fields. The saving flag stays raised while this runs.
 */
package com.garnoria.universalcamera.view.page.camera.video

import android.graphics.Bitmap
import app.image.BitmapUtil
import kotlinx.coroutines.CoroutineScope

// Draws the overlay onto the camera frame and passes it to the muxer while recording
internal class SaveFrameCoroutine(
    private val videoFragment: VideoFragment,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (videoFragment.lastFrameTime == 0L) {
            videoFragment.lastFrameTime = System.currentTimeMillis()
        }
        videoFragment.saving = true
        val rotatedData = BitmapUtil.flipAndRotate(bitmap, videoFragment.rotationAngle)
        val overlayData = BitmapUtil.overlay(rotatedData, videoFragment.currentFrame!!)
        val yuvData = BitmapUtil.toYuv(overlayData)
        if (yuvData != null) {
            // Timestamps are measured from the first frame: 2500 ms after it gives frameTimeUs
            // 2,500,000 and lastElapsed 2 whole seconds.
            videoFragment.frameTimeUs = (System.currentTimeMillis() - videoFragment.lastFrameTime) * 1000
            if (videoFragment.recording) {
                videoFragment.recorder?.writeFrame(yuvData)
                videoFragment.lastElapsed = videoFragment.frameTimeUs / 1000000
                videoFragment.lastWriteTime = System.currentTimeMillis()
            }

        }
        videoFragment.saving = false
    }
}
