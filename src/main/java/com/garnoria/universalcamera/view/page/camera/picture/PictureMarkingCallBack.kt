/*
 * Watermark dialog callback for one fragment. Choosing a watermark reapplies the watermark layout
 * and ignores the chosen data; closing the dialog resets the margins, then clears the fragment's
 * dialog reference.
 */
package com.garnoria.universalcamera.view.page.camera.picture

import com.garnoria.universalcamera.model.entity.local.WaterMarkModelData
import com.garnoria.universalcamera.view.page.camera.tabledialog.WaterMarkModelDialog

class PictureMarkingCallBack(private val fragment: PictureMarkingFragment) : WaterMarkModelDialog.CallBack {
    override fun checkWaterMark(data: WaterMarkModelData) {
        PictureMarkingFragment.applyWatermarkLayoutOf(fragment)
    }

    override fun onDestroy() {
        PictureMarkingFragment.resetLayoutMarginsOf(fragment)
        PictureMarkingFragment.setWaterMarkDialog(fragment, null)
    }
}
