/*
 * Button handler for the location dialog: confirm asks the launcher for fine location, while
 * cancel finishes the activity and shows a permission-denied toast. Dismissal comes from the
 * wrapping ConfirmDialogCallBack.
 */
package com.garnoria.universalcamera.base

import android.Manifest
import androidx.activity.result.ActivityResultLauncher

class LocationPermissionCallBack(
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val activity: BaseActivity,
) : BaseActivity.OnClickCallBack {
    override fun onConfirm() {
        launcher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        )
    }

    override fun onCancel() {
        activity.finish()
        activity.showToast("权限拒绝")
    }

}
