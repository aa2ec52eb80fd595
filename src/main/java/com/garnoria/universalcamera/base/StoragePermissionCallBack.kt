/*
 * Button handler for the delete-file dialog. Confirm requests WRITE_EXTERNAL_STORAGE through the
 * launcher. Both buttons dismiss the activity's current CommonDialog, and the wrapping
 * ConfirmDialogCallBack then calls dismiss again.
 */
package com.garnoria.universalcamera.base

import android.Manifest
import androidx.activity.result.ActivityResultLauncher

class StoragePermissionCallBack(
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val activity: BaseActivity,
) : BaseActivity.OnClickCallBack {
    override fun onConfirm() {
        launcher.launch(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        )
        BaseActivity.getCommonDialog(activity)?.dismiss()
    }

    override fun onCancel() {
        BaseActivity.getCommonDialog(activity)?.dismiss()
    }

}
