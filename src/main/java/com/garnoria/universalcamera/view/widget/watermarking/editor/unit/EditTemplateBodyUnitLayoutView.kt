/*
 * A watermark-editor row for a text body that can be filled in three ways: typed into a dialog,
 * picked from a three-column grid of templates, or toggled on and off with a switch. Each change
 * is written into markData, passed to the callback, and then refreshViews redraws the label, the
 * text and the template selection. bind must run first with an item whose body is non-null, since
 * refreshViews and the handlers use !!.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.adpater.TemplateWaterMarkAdapter
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputBodyDialog

class EditTemplateBodyUnitLayoutView(val activity: BaseActivity) : ConstraintLayout(activity) {
    private var rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_unit_layout_edit_template_title, this, true)
    private val mGroupMenu by lazy { rootView.findViewById<LinearLayout>(R.id.unit_menu_group) }

    private val mSwitchCompat by lazy { rootView.findViewById<SwitchCompat>(R.id.unit_template_switch_compat) }


    private val mValueName by lazy { rootView.findViewById<TextView>(R.id.unit_template_name_text) }
    private val mValueData by lazy { rootView.findViewById<TextView>(R.id.unit_template_value_text) }

    private val mRecyclerView by lazy { rootView.findViewById<RecyclerView>(R.id.unit_template_rec) }
    private val mBtnRight by lazy { rootView.findViewById<ImageView>(R.id.unit_menu_btn_right) }

    /**
     * Its highlighted template is driven by body in refreshViews and is not kept in a separate
     * field.
     */
    private val mAdapter by lazy { TemplateWaterMarkAdapter() }

    var markData: MarkTitleBodyData? = null
    private var callBack:(MarkTitleBodyData)->Unit={}

    init {
        // 1. 点击 Switch
        mSwitchCompat.setOnClickListener {
            // The switch has toggled before this listener runs, so its current state is the new
            // choice.
            markData?.isChecked = mSwitchCompat.isChecked
            callBack(markData!!)
        }

        // 2. 点击 数值区域 -> 弹窗编辑
        mValueData.setOnClickListener {
            openInputDialog()
        }

        // 3. 点击 更多图标 -> 弹窗编辑
        mBtnRight.setOnClickListener {
            openInputDialog()
        }

        // 4. 初始化列表
        mRecyclerView.layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener {
            // 选中模板 -> 更新文本值
            markData?.body = it.templateName
            callBack(markData!!)
            refreshViews()
        }
    }

    fun bind(data: MarkTitleBodyData, callBack:(MarkTitleBodyData)->Unit) {
        this.callBack = callBack
        this.markData = data

        refreshViews()
    }

    private fun refreshViews() {

        // When canEdit is false, the switch is dimmed and disabled and its checked state is not
        // re-synced; a null canEdit counts as editable.
        if (markData?.canEdit == false) {
            mSwitchCompat.alpha=0.5f
            mSwitchCompat.isEnabled=false
        }else {
            mSwitchCompat.isChecked = markData?.isChecked ?: false
        }
        mValueName.text = markData?.labelTitle ?: ""

        // An empty body shows the hint and clears the text, while a non-empty one is shown as is.
        if (markData?.body?.isEmpty() == true){
            mValueData.hint="点击可编辑"
            mValueData.text=""
        }else{
            mValueData.text = markData?.body
        }
        // This throws if markData or body is null, and it runs on every bind and every change.
        mAdapter.selectTemplate(markData?.body!!)
    }

    // 弹出自定义输入弹窗
    private fun openInputDialog() {
        // Each click builds a new dialog, and its save callback is attached after show.
        val dialog = InputBodyDialog()
        dialog.show(activity)

        dialog.setOnClickCallBack(object : InputBodyDialog.OnClickCallBack {
            override fun onSave(body: String) {
                // The switch's current state is saved together with the new text before the
                // callback is notified.
                markData?.isChecked = mSwitchCompat.isChecked
                markData?.body = body
                callBack(markData!!)
                refreshViews()
            }
        })
    }
}
