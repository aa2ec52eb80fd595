/*
 * Shows one image full-screen over a dimmed, transparent window, with a bottom bar and a select
 * button. The caller loads the image and sets the button label through bindData, and registers an
 * action through setConfirmCallback. Tapping the image or the button runs that action and then
 * closes the dialog, while tapping the bottom bar only closes it.
 */
package com.garnoria.universalcamera.view.page.camera.album

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment
import com.garnoria.universalcamera.model.entity.local.LocalImageData

class ImagePreviewDialog: BaseDialogFragment() {
    val bottomBar by lazy { findView(R.id.constraint_bottom) as ConstraintLayout }
    private val previewImage by lazy { findView(R.id.img_preview) as ImageView }
    private val selectButton by lazy { findView(R.id.tv_select) as TextView }


    override fun getLayoutId(): Int {
        return R.layout.dialog_img_preview
    }

    override fun initViews() {
        bottomBar.setOnClickListener{
            dismiss()
        }
        selectButton.setOnClickListener{
            // If no callback is registered, the tap only dismisses the dialog.
            confirmCallback?.invoke()
            dismiss()
        }
        previewImage.setOnClickListener{
            confirmCallback?.invoke()
            dismiss()
        }
    }
    override fun initData() {
    }

    override fun setupWindow(window: Window?) {
        if (window != null) {
            // The transparent background lets the dim setting below darken the content behind the
            // layout by 0.4 on its 0-to-1 scale.
            window.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
            window.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.gravity = Gravity.CENTER
            window.attributes.dimAmount = 0.4F
            // This assigns the whole flags field, so FLAG_DIM_BEHIND becomes its only bit.
            window.attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
    }

    private var confirmCallback: (() -> Unit)? = null
    fun setConfirmCallback(callback: (() -> Unit)) {
        this.confirmCallback = callback
    }

    fun bindData(data: LocalImageData){
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(data.path).into(previewImage)
        // Only an explicit false shows "添加"; any other value shows "取消".
        if (data.isSelected == false){
            selectButton.text = "添加"
        }else{
            selectButton.text = "取消"
        }
    }

    interface CallBack {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

    }
}
