/*
 * Supplies the activity_video_marking layout to the base activity; view setup does nothing and
 * page setup only runs the base behaviour.
 */
package com.garnoria.universalcamera.view.page.video

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity

class VideoMarkingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_video_marking
    }

    override fun initView() {
    }

    override fun initPage() {
        super.initPage()
    }

}
