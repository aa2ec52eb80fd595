/*
 * Dialog callback for the camera permission prompt: confirming launches the fragment's camera
 * permission request, while cancelling does nothing.
 */
package com.garnoria.universalcamera.view.page.camera.video

import android.Manifest.permission
import com.garnoria.universalcamera.base.BaseActivity

internal class PermissionCallBack(private val videoFragment: VideoFragment) :
    BaseActivity.OnClickCallBack {
    override fun onCancel() {
    }

    override fun onConfirm() {
        videoFragment.cameraPermissionLauncher.launch(arrayOf(permission.CAMERA))
    }
}
