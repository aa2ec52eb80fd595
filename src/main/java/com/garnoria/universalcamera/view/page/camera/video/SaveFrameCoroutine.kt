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
        val rotatedData = BitmapUtil.instance.flipAndRotate(bitmap, videoFragment.lastElapsed)
        val overlayData = BitmapUtil.instance.overlay(rotatedData, videoFragment.frameBitmap!!)
        val yuvData = BitmapUtil.instance.toYuv(overlayData)
        if (yuvData != null) {
            videoFragment.frameTimeUs = (System.currentTimeMillis() - videoFragment.lastFrameTime) * 1000
            if (videoFragment.isRecording) {
                videoFragment.muxer?.writeFrame(yuvData)
                videoFragment.lastElapsed = videoFragment.frameTimeNs / 1000000
                videoFragment.lastWriteTime = System.currentTimeMillis()
            }

        }
        videoFragment.saving = false
    }
}
