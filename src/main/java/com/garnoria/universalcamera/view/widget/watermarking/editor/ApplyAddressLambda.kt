/*
 * Callback storing a picked address in the shared edit data, then republishing that object to the
 * layout view's observers.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData

class ApplyAddressLambda(
    val clickInEditData: ClickInEditData,
    val layoutView: OfficeEdit1And2LayoutView
) : Function1<MarkAddressData, Unit> {

    override fun invoke(data: MarkAddressData) {
        clickInEditData.address = data
        // postValue may be called from any thread; observers receive the same mutated instance
        // rather than a copy.
        layoutView.clickInEditLiveData.postValue(clickInEditData)
    }

}
