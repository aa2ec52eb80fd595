/*
 * Closes the video fragment's host activity, if it is attached.
 */
package com.garnoria.universalcamera.view.page.camera.video

internal class FinishActivityAction(private val videoFragment: VideoFragment) : () -> Unit {
    override fun invoke() {
        videoFragment.activity?.finish()
    }
}
