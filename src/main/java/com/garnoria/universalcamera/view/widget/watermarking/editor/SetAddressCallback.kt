/*
 * Stands in wherever an address listener is expected. It stores the new address on the captured
 * ClickInEditData and posts that same object through the layout view's live data.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData

/** 地址设置回调 */
class SetAddressCallback(
    private val clickInEditData: ClickInEditData,
    private val layoutView: SceneEdit1And2LayoutView
) : (MarkAddressData) -> Unit {
    override fun invoke(markAddressData: MarkAddressData) {
        clickInEditData.address = markAddressData
        layoutView.mClickInEditData.postValue(clickInEditData)
    }
}
