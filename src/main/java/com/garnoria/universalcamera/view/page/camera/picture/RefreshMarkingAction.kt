/*
 * A no-argument action that reapplies its fragment's watermark layout on each call.
 */
package com.garnoria.universalcamera.view.page.camera.picture

class RefreshMarkingAction(private val fragment: PictureMarkingFragment) : (() -> Unit) {
    override operator fun invoke() {
        PictureMarkingFragment.applyWatermarkLayoutOf(fragment)
    }
}
