/*
 * Writes a chosen address into the held edit data and republishes it through the view. The class
 * also works as a callback.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData

/**
 * 地址更新器
 */
class AddressUpdater(
    private val editData: ClickInEditData,
    private val view: ProjectEdit2LayoutView
) : (MarkAddressData) -> Unit {
    fun updateAddress(data: MarkAddressData) {
        editData.address = data
        // Posts the same mutated object, not a copy.
        view.mClickInEditData.postValue(editData)
    }

    override fun invoke(data: MarkAddressData) {
        updateAddress(data)
    }
}
