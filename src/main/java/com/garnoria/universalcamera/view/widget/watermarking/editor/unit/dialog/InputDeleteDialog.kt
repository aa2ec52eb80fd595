/*
 * Edits a title and a body in a dimmed dialog anchored to the bottom of the screen that also
 * offers deletion, and reports the result through OnClickCallBack. It shares its layout with
 * InputTitleBodyDialog and makes the delete button visible when its views are set up. Save passes
 * both input texts to the callback, delete calls onDelete, and close calls neither; each of these
 * buttons dismisses the dialog afterwards. The inputs are public, so callers fill them directly.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment

class InputDeleteDialog : BaseDialogFragment() {

    /**
     * Null until setOnClickCallBack is called; without it, save and delete only dismiss.
     */
    private var callBack: OnClickCallBack? = null

    private val closeButton: ImageView by lazy { findView(R.id.iv_close) as ImageView }
    private val titleView: TextView by lazy { findView(R.id.tv_title) as TextView }
    private val saveButton: TextView by lazy { findView(R.id.btn_save) as TextView }
    val deleteButton: TextView by lazy { findView(R.id.btn_delete) as TextView }
    private val subtitleView: TextView by lazy { findView(R.id.tv_subtitle) as TextView }
    /**
     * Public so callers can prefill the title; nothing in this class writes to it.
     */
    val titleInput: EditText by lazy { findView(R.id.et_title) as EditText }
    private val bodyLabel: TextView by lazy { findView(R.id.tv_label) as TextView }
    val bodyInput: EditText by lazy { findView(R.id.et_body) as EditText }

    override fun getLayoutId(): Int {
        return R.layout.dialog_input_title_body
    }

    override fun initViews() {
        // Made visible here because this class reuses the shared title-and-body layout.
        deleteButton.visibility = View.VISIBLE
        saveButton.setOnClickListener(this::onSaveClicked)
        deleteButton.setOnClickListener(this::onDeleteClicked)
        closeButton.setOnClickListener(this::onCloseClicked)
    }

    override fun initData() {
        // No initialization needed
    }

    override fun setupWindow(window: Window?) {
        if (window == null) return
        window.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes.gravity = Gravity.BOTTOM
        window.attributes.dimAmount = 0.4f
        window.attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
    }

    private fun onDeleteClicked(view: View) {
        // The callback runs before dismiss, so it still sees the inputs in their current state.
        callBack?.onDelete()
        dismiss()
    }

    private fun onSaveClicked(view: View) {
        callBack?.onSave(titleInput.text.toString(), bodyInput.text.toString())
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }


    fun show(fragment: FragmentActivity) {
        // showNow commits the transaction at once instead of queueing it; the tag is the same one
        // the other input dialogs use.
        showNow(fragment.supportFragmentManager, "input_title_body_dialog")
    }

    fun setOnClickCallBack(onClick: OnClickCallBack): InputDeleteDialog {
        callBack = onClick
        return this
    }

    override fun onResume() {
        super.onResume()
    }

    companion object

    /**
     * onDelete carries no data; onSave receives the raw texts, including empty strings.
     */
    interface OnClickCallBack {
        fun onDelete()

        fun onSave(title: String, body: String)
    }
}
