/*
 * Shows a consent dialog that cannot be dismissed by outside taps or back, whose message has two
 * tappable phrases opening the privacy and protocol pages. initViews builds the spanned message
 * and wires both buttons to an optional OnClickCallBack; setupWindow and onResume keep the dialog
 * modal. Confirm reports and dismisses, while cancel only reports, leaving closing to the caller.
 */
package com.garnoria.universalcamera.view.widget.common

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.common.openPrivacyPage
import app.common.openProtocolPage
import com.blankj.utilcode.util.ScreenUtils
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment

class AuthorizationDialog : BaseDialogFragment() {
    companion object

    private val messageView: TextView by lazy {
        findView(R.id.message) as TextView
    }
    private val confirmView: TextView by lazy {
        findView(R.id.confirm) as TextView
    }

    private val cancelView: TextView by lazy {
        findView(R.id.close) as TextView
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_authorization
    }

    @Suppress("DEPRECATION")
    override fun initViews() {
        // Both phrases must appear in this string: indexOf returns -1 for a missing phrase and
        // setSpan rejects negative offsets. Only the first occurrence is marked, e.g. a
        // 14-character phrase found at index 5 covers 5 to 19, end exclusive.
        val message = getString(R.string.message)
        val ss1 = SpannableStringBuilder(message)
        val colorBlue = requireActivity().getColor(R.color.color_blue)
        ss1.setSpan(
            ForegroundColorSpan(colorBlue),
            message.indexOf(getString(R.string.privacy_protect)),
            message.indexOf(getString(R.string.privacy_protect)) + getString(R.string.privacy_protect).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A second span over the same range makes the privacy phrase clickable; updateDrawState
        // keeps it blue and removes the link underline.
        ss1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                (widget as TextView).setHighlightColor(requireActivity().getColor(R.color.transparent))
                openPrivacyPage(requireActivity())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.isUnderlineText = false
                ds.color = requireActivity().getColor(R.color.color_blue)
            }
        }, message.indexOf(getString(R.string.privacy_protect)),
            message.indexOf(getString(R.string.privacy_protect)) + getString(R.string.privacy_protect).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The user-agreement phrase gets only a clickable span; its blue comes from
        // updateDrawState, not from a ForegroundColorSpan.
        ss1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                (widget as TextView).setHighlightColor(requireActivity().getColor(R.color.transparent))
                openProtocolPage(requireActivity())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.isUnderlineText = false
                ds.color = requireActivity().getColor(R.color.color_blue)
            }
        },  message.indexOf(getString(R.string.agreement_user)),
            message.indexOf(getString(R.string.agreement_user)) + getString(R.string.agreement_user).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // phrases would not react.
        messageView.movementMethod = LinkMovementMethod.getInstance()
        messageView.text = ss1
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
        // The window spans the full screen size, with content centered and the background dimmed
        // at 0.4.
        window.attributes.width = ScreenUtils.getScreenWidth()
        window.attributes.height = ScreenUtils.getScreenHeight()

        window.attributes.gravity = Gravity.CENTER
        window.attributes.dimAmount = 0.4f
        // Assigning flags replaces any existing window flags with just FLAG_DIM_BEHIND, which
        // dimAmount needs to take effect.
        window.attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND

        isCancelable = false
    }

    interface OnClickCallBack {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * With no callback set, confirm still dismisses and cancel does nothing.
     */
    private var callback: OnClickCallBack? = null

    fun setOnClickCallBack(onClick: OnClickCallBack): AuthorizationDialog {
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

    override fun onResume() {
        super.onResume()
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            val window = dialog.window
            window?.also {
                // Applied on the live Dialog so neither an outside tap nor the back key can close
                // it.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.setOnKeyListener(BackKeyListener())
            }
        }
    }

    /**
     * Consumes the back key's release by returning true only for KEYCODE_BACK with ACTION_UP;
     * other keys and the back press are passed on.
     */
    class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return (keyCode == KeyEvent.KEYCODE_BACK && event != null
                    && event.action == KeyEvent.ACTION_UP)
        }
    }
}
