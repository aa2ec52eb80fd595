package com.garnoria.universalcamera.view.widget.watermarking.editor

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import app.common.LunarCalendar
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditCustomTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditDateUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditZodiacUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog

/**
 * 万年历水印（通用水印6）的编辑：日期、农历、天干地支、宜、忌、自定义水印
 */
class CommonEdit6LayoutView(internal val activity: BaseActivity) : BaseEditDataLayoutView(activity) {
    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>
    internal val rootView: View = LayoutInflater.from(context).inflate(R.layout.common_edit_4_layout, this, true)
    private val mGroupItem by lazy { rootView.findViewById<LinearLayout>(R.id.group_item) }

    private val mEditDateUnit by lazy { EditDateUnitLayoutView(activity) }
    private val mEditLunarUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val mEditTianganUnit by lazy { EditBodyUnitLayoutView(activity) }
    private val mEditRecommendUnit by lazy { EditZodiacUnitLayoutView(activity) }
    private val mEditAvoidsUnit by lazy { EditZodiacUnitLayoutView(activity) }

    private val mBtnAddCustom by lazy { rootView.findViewById<LinearLayout>(R.id.btn_add_custom) }
    private val mGroupCustomWatermark by lazy { rootView.findViewById<LinearLayout>(R.id.group_custom_watermark) }

    init {
        mGroupItem.addView(mEditDateUnit)
        mGroupItem.addView(mEditLunarUnit)
        mGroupItem.addView(mEditTianganUnit)
        mGroupItem.addView(mEditRecommendUnit)
        mGroupItem.addView(mEditAvoidsUnit)
        mBtnAddCustom.setOnClickListener { showAddCustomDialog() }
    }

    private fun showAddCustomDialog() {
        val dialog = InputTitleBodyDialog()
        dialog.show(activity)
        dialog.setLabelText("添加自定义水印")
        dialog.setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
            override fun onSave(title: String, body: String) {
                mClickInEditData.value?.let { data ->
                    data.customMarkListData.add(MarkTitleBodyData().apply {
                        labelTitle = title
                        this.body = body
                    })
                    mClickInEditData.postValue(data)
                }
            }
        })
    }

    private fun refreshCustomMarks(data: ClickInEditData) {
        mGroupCustomWatermark.removeAllViews()
        data.customMarkListData.forEachIndexed { index, item ->
            val view = EditCustomTitleBodyUnitLayoutView(activity)
            view.setData2(item, {
                data.customMarkListData[index] = it
                mClickInEditData.postValue(data)
            }, {
                data.customMarkListData.removeAt(index)
                mClickInEditData.postValue(data)
            })
            mGroupCustomWatermark.addView(view)
        }
    }

    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData
        mClickInEditData.value?.let { data ->
            mEditDateUnit.setData(data.date) {
                data.date = it
                val year = it.year.toIntOrNull()
                val month = it.month.toIntOrNull()
                val day = it.day.toIntOrNull()
                data.lunar.body = LunarCalendar.getLunarDateString(year, month, day)
                data.tiangan.body = LunarCalendar.getFullDateString(year, month, day)
                mClickInEditData.postValue(data)
            }
            mEditLunarUnit.bind(data.lunar) {
                data.lunar = it
                mClickInEditData.postValue(data)
            }
            mEditTianganUnit.bind(data.tiangan) {
                data.tiangan = it
                mClickInEditData.postValue(data)
            }
            mEditRecommendUnit.bind(data.zodiacRecommend) {
                data.zodiacRecommend = it
                mClickInEditData.postValue(data)
            }
            mEditAvoidsUnit.bind(data.zodiacAviods) {
                data.zodiacAviods = it
                mClickInEditData.postValue(data)
            }
            refreshCustomMarks(data)
        }
    }
}
