/*
 * Adapts a BaseActivity.OnClickCallBack for showMessageDialog: each button first runs the caller's
 * handler, then dismisses the activity's current CommonDialog if it exists.
 */
package com.garnoria.universalcamera.base

import com.garnoria.universalcamera.view.widget.common.CommonDialog

class MessageDialogCallBack(
    private val callBack: BaseActivity.OnClickCallBack,
    private val activity: BaseActivity,
) : CommonDialog.OnClickCallBack {
    override fun onConfirm() {
        callBack.onConfirm()
        BaseActivity.getCommonDialog(activity)?.dismiss()
    }

    override fun onCancel() {
        callBack.onCancel()
        BaseActivity.getCommonDialog(activity)?.dismiss()
    }

}
