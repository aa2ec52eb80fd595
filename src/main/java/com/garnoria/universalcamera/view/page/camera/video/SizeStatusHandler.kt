/*
 * Callback for size status results that logs only when the status equals 14 and ignores every
 * other status.
 */
package com.garnoria.universalcamera.view.page.camera.video

import com.garnoria.universalcamera.model.entity.local.StatusBack
import logging.Logger

internal object SizeStatusHandler : (StatusBack) -> Unit {
    override operator fun invoke(it: StatusBack) {
        when (it.status) {
            14 -> {
                Logger.info("get size success")
            }

            else -> {

            }
        }
    }
}
