/*
 * A centered confirm-or-cancel dialog: confirm runs the caller's callback and then closes, while
 * cancel only closes. The caller sets callback directly and can fill the exposed title and
 * descriptionText views.
 */
package com.garnoria.universalcamera.view.widget.common

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment

class LocationPermissionDialog: BaseDialogFragment() {
    var callback: (() -> Unit)? = null

    val title by lazy { findView(R.id.title) as AppCompatTextView }
    val descriptionText by lazy { findView(R.id.descriptionText) as AppCompatTextView }
    private val cancelButton by lazy { findView(R.id.cancelButton) as AppCompatTextView }
    private val confirmButton by lazy { findView(R.id.confirmButton) as AppCompatTextView }


    override fun getLayoutId(): Int {
        return R.layout.dialog_location_permission
    }

    override fun initViews() {
        cancelButton.setOnClickListener {
            dismiss()
        }
        confirmButton.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached; with no
            // callback set, confirm just closes it.
            callback?.invoke()
            dismiss()
        }

    }

    override fun initData() {


    }

    override fun setupWindow(window: Window?) {
        if (window != null) {
            window?.setBackgroundDrawable(
                ColorDrawable(requireContext().getColor(android.R.color.transparent))
            )
            // Width is a fixed dimension resource and height wraps the content, unlike a
            // full-screen window.
            window?.attributes?.width =
                resources.getDimension(R.dimen.y600).toInt()
            window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes?.gravity = Gravity.CENTER
            window?.attributes?.dimAmount = 0.4f
            window?.attributes?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // Not cancelable, so back presses and outside taps leave it open until a button is
            // tapped.
            isCancelable = false

        }

    }

}
