/*
 * Provides a reusable confirm/cancel dialog with a title, body and two buttons. setupContent or
 * setupFullContent fills the texts, hides unwanted views and widens the remaining button; button
 * taps go to an optional OnClickCallBack. Confirm reports and dismisses, while cancel only
 * reports, so the caller decides whether to close.
 */
package com.garnoria.universalcamera.view.widget.common

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment

class CommonDialog : BaseDialogFragment() {
    companion object

    private val titleView: AppCompatTextView by lazy {
        findView(R.id.title) as AppCompatTextView
    }
    private val bodyView: AppCompatTextView by lazy {
        findView(R.id.body) as AppCompatTextView
    }
    private val confirmView: AppCompatTextView by lazy {
        findView(R.id.confirm) as AppCompatTextView
    }

    private val cancelView: AppCompatTextView by lazy {
        findView(R.id.cancel) as AppCompatTextView
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common
    }

    override fun initViews() {
        cancelView.setOnClickListener { onCancelClick(it) }
        confirmView.setOnClickListener { onConfirmClick(it) }
    }

    override fun initData() {
    }

    override fun setupWindow(window: Window?) {
        window ?: return
        // -------背景色透明--------------------------
        window.setBackgroundDrawable(
            ColorDrawable(requireContext().getColor(android.R.color.transparent))
        )

        // FLAG_DIM_BEHIND is set here and again below by assignment, which drops any other flags;
        // the 0.4 dimAmount needs it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
        )


        // Fixed width from a dimension resource, height fitting the content, centered on screen.
        window.attributes.width = resources.getDimension(R.dimen.dialog_width).toInt()
        window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT

        window.attributes.gravity = Gravity.CENTER
        window.attributes.dimAmount = 0.4f
        window.attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND

    }

    /**
     * The title is always hidden here, and missing button texts fall back to the ok and cancel
     * strings. Hiding one button gives the other the account_width width, e.g. with showConfirm
     * false only cancel remains, at that width.
     */
    fun setupContent(
        body: String,
        confirmContent: String? = null,
        cancelContent: String? = null,
        showConfirm: Boolean = true,
        showCancel: Boolean = true
    ){
        titleView.visibility = View.GONE
        bodyView.text = body
        confirmView.text = confirmContent ?: getString(R.string.ok)
        if (!showConfirm){
            confirmView.visibility = View.GONE
            val cancelLayoutParams = cancelView.layoutParams
            cancelLayoutParams.width = resources.getDimension(R.dimen.account_width).toInt()
        }
        cancelView.text = cancelContent ?: getString(R.string.str_cancel)
        if (!showCancel){
            cancelView.visibility = View.GONE
            val cancelLayoutParams = confirmView.layoutParams
            cancelLayoutParams.width = resources.getDimension(R.dimen.account_width).toInt()
        }
    }

    /**
     * A null title or body hides that view instead of setting text. Views are only hidden, never
     * made visible again, so a reused dialog keeps views hidden by an earlier call.
     */
    fun setupFullContent(
        title: String? = null,
        body: String? = null,
        confirm: String? = null,
        cancel: String? = null,
        confirmVisibility: Boolean = true,
        cancelVisibility: Boolean = true,
        bodyCenter: Boolean? = null
    ){
        title?.let { titleView.text = it } ?: let { titleView.visibility = View.GONE }

        body?.let { bodyView.text = it } ?: let { bodyView.visibility = View.GONE }

        confirmView.text = confirm ?: getString(R.string.ok)
        if (!confirmVisibility){
            confirmView.visibility = View.GONE
            val cancelLayoutParams = cancelView.layoutParams
            cancelLayoutParams.width = resources.getDimension(R.dimen.account_width).toInt()
        }
        cancelView.text = cancel ?: getString(R.string.str_cancel)
        if (!cancelVisibility){
            cancelView.visibility = View.GONE
            val cancelLayoutParams = confirmView.layoutParams
            cancelLayoutParams.width = resources.getDimension(R.dimen.account_width).toInt()
        }
        // Only true centers the body; false and null leave the layout's gravity.
        bodyCenter?.let {
            if (bodyCenter){
                bodyView.gravity = Gravity.CENTER
            }
        }
    }

    interface OnClickCallBack {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * With no callback set, confirm still dismisses and cancel does nothing.
     */
    private var callback: OnClickCallBack? = null

    fun setOnClickCallBack(onClick: OnClickCallBack): CommonDialog {
        callback = onClick
        return this
    }

    private fun onConfirmClick(v: View) {
        callback?.onConfirm()
        dismiss()
    }

    private fun onCancelClick(v: View) {
        callback?.onCancel()
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
    }

    /**
     * showNow commits the fragment transaction synchronously under the tag commonFragment, unlike
     * show, so the dialog is added by the time this returns.
     */
    fun showInActivity(fragment: FragmentActivity){
        val fm = fragment.supportFragmentManager
        showNow(fm, "commonFragment")
    }
}
