/*
 * Shows the activity_measurement layout and does no view setup of its own.
 */
package com.garnoria.universalcamera.view.page.tools

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity

/**
 * 测量尺
 */
class MeasurementActivity : BaseActivity() {
    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_measurement
    }
}
