/*
 * Opens the watermark dialog on the video fragment again when invoked.
 */
package com.garnoria.universalcamera.view.page.camera.video

internal class ResetAction(private val videoFragment: VideoFragment) : () -> Unit {
    override fun invoke() {
        videoFragment.showWaterMarkDialog()
    }
}
