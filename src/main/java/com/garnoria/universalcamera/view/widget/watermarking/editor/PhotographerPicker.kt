/*
 * Works as a picker callback: it stores the picked MarkTitleBodyData as the photographer on the
 * shared ClickInEditData, then posts that object to the layout view's mClickInEditData.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class PhotographerPicker(private val clickInEditData: ClickInEditData,private val layoutView: ProjectEdit4LayoutView):(MarkTitleBodyData)->Unit {

    /**
     * Lets this object be passed wherever a (MarkTitleBodyData)->Unit callback is expected.
     */
    override fun invoke(p: MarkTitleBodyData) {
        this.onPhotographerPicked(p);
    }
    fun onPhotographerPicked(data:MarkTitleBodyData){
        this.clickInEditData.photographer=data;
        val realData=layoutView.mClickInEditData;
        // The same instance held by this picker is posted, so each pick re-posts one shared
        // object.
        realData.postValue(clickInEditData);
    }
}
