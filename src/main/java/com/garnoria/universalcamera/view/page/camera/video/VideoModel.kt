/*
 * View model exposing one untyped, replaceable MutableLiveData.
 */
package com.garnoria.universalcamera.view.page.camera.video

import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.base.mvvm.AbsViewModel

class VideoModel : AbsViewModel() {
    var liveData: MutableLiveData<Any> = MutableLiveData()
}
