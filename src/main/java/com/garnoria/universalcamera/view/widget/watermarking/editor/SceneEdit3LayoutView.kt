/*
 * Builds the scene-3 watermark editor, with a fixed date unit and a list of user-defined
 * title/body marks. setData binds the date unit and draws one unit per custom mark. Every edit,
 * deletion or addition changes the shared ClickInEditData object in place and posts it again
 * through the same MutableLiveData, so observers see the change.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditCustomTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditDateUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog
import logging.Logger

/**
 * 场景3编辑布局: 日期 + 自定义标签
 */
class SceneEdit3LayoutView(private val activity: BaseActivity) : BaseEditDataLayoutView(activity) {

    /**
     * Set only by setData. The dialog's save handler reads it, so setData must run before the add
     * button is pressed, or Kotlin throws on the uninitialized property.
     */
    private lateinit var mClickInEditData: MutableLiveData<ClickInEditData>

    /**
     * Inflated and attached at construction, before the init block and the lazy lookups that
     * search it for their children.
     */
    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.scene_style_3_scene_edit_layout_data, this, true)

    private val mGroupItem: LinearLayout by lazy { rootView.findViewById(R.id.groupItem) }

    // 日期UNIT
    private val mEditDateUnit: EditDateUnitLayoutView by lazy { EditDateUnitLayoutView(activity) }

    // 添加自定义标签 按钮
    private val mBtnAddCustom: LinearLayout by lazy { rootView.findViewById(R.id.btnAddCustom) }

    // 自定义标签显示区
    private val mGroupCustomWatermark: LinearLayout by lazy { rootView.findViewById(R.id.groupCustomWatermark) }

    init {

        mGroupItem.apply {
            addView(mEditDateUnit)
        }

        mBtnAddCustom.setOnClickListener {
            showAddCustomDialog()
        }
    }

    // 每个自定义标签的事件设置
    private fun renderCustomMarks(data: ClickInEditData) {
        // Clearing first keeps a repeated call from duplicating rows.
        mGroupCustomWatermark.removeAllViews()
        data.customMarkListData.forEachIndexed { idx, mk ->
            val unit = EditCustomTitleBodyUnitLayoutView(activity)
            // Each unit gets two callbacks tied to its list position idx. The first replaces that
            // entry with the edited mark and the second removes it.
            unit.setData2(mk, {
                data.customMarkListData[idx] = it
                mClickInEditData.postValue(data)
                Logger.info("customMarkListData: ${data.customMarkListData[idx].isChecked}")
            }, {
                data.customMarkListData.removeAt(idx)
                mClickInEditData.postValue(data)
            })
            mGroupCustomWatermark.addView(unit)
        }
    }

    private fun showAddCustomDialog() {
        val dlg = InputTitleBodyDialog()
        dlg.show(activity)
        dlg.setLabelText("添加自定义水印")
        dlg.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                // Nothing is added when the live data holds no value. Otherwise the new mark is
                // appended to the end of the list.
                mClickInEditData.value?.let { data ->
                    // 添加到自定义设置中并更新
                    val customList = data.customMarkListData
                    val item = MarkTitleBodyData()
                    item.labelTitle = title
                    item.body = body
                    customList.add(item)
                    mClickInEditData.postValue(data)
                }
            }
        })
    }

    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData
        mClickInEditData.value?.let { data ->
            // 日期设置: 不可编辑, 默认选中
            data.date.canEdit = false
            data.date.isChecked = true
            mEditDateUnit.setData(data.date) { dt ->
                data.date = dt
                mClickInEditData.postValue(data)
            }
            // 自定义标签的设置和事件处理
            renderCustomMarks(data)

        }
    }
}
