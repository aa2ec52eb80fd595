/*
 * Shows an editing panel for clock-in watermark data held in one shared MutableLiveData. Inflation
 * and init place the user, date and address editors into the item group and wire the add button.
 * setData stores the holder and binds each editor to one field of the current value, plus rows for
 * the custom marks. Every edit writes into that same value object and posts it back. setData must
 * run before the add button is pressed, since the dialog callback reads the lateinit holder.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditAddressUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditCustomTitleBodyUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.EditDateUnitLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputTitleBodyDialog

class ClockInEdit5And6LayoutView(private val activity:BaseActivity): BaseEditDataLayoutView(activity) {
    /**
     * Inflating with this view as root attaches the layout immediately, so the lazy findViewById
     * lookups below resolve inside it.
     */
    private val inflatedView: View = LayoutInflater.from(context).inflate(R.layout.view_clock_in_edit_color_style_5_6_layout_view, this, true)

    private val mGroupItem: LinearLayout by lazy{
        inflatedView.findViewById(R.id.group_item)
    }

    //日期
    private val mEditDateUnit : EditDateUnitLayoutView by lazy{
        EditDateUnitLayoutView(activity)
    }
    //位置
    private val mEditAddressUnit : EditAddressUnitLayoutView by lazy{
        EditAddressUnitLayoutView(activity)
    }
    //打卡用户名
    private val mEditClockInUserUnit:EditBodyUnitLayoutView by lazy{
        EditBodyUnitLayoutView(activity)
    }
    //自定义文字(随便写)
    private val mEditCustomTextUnit:EditBodyUnitLayoutView by lazy{
        EditBodyUnitLayoutView(activity)
    }
    //添加自定义水印
    private val mBtnAddCustom: LinearLayout by lazy{
        inflatedView.findViewById(R.id.btn_add_custom)
    }
        //自定义水印
    private val mGroupCustomWatermark:LinearLayout by lazy{
        inflatedView.findViewById(R.id.group_custom_watermark)
    }
    /**
     * Assigned only in setData; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var mClickInEditData:MutableLiveData<ClickInEditData>
    /**
     * The order of the addView calls sets the on-screen order: user, then date, then address.
     */
    init {
        //打卡内容
        mGroupItem.addView(mEditClockInUserUnit)
        //日期
        mGroupItem.addView(mEditDateUnit)
        //位置
        mGroupItem.addView(mEditAddressUnit)
        //添加新的水印
        mBtnAddCustom.setOnClickListener(this::onBtnAddCustomClick)

    }
    private fun onBtnAddCustomClick(view: View){
        showAddCustomDialog()
    }
    /**
     * Clears the group and then adds one row per entry, so calling it again never duplicates rows;
     * with an empty list the group stays empty. Each row's callbacks capture the index it had when
     * the rows were built.
     */
    private fun refreshCustomMarks(data:ClickInEditData){
        mGroupCustomWatermark.removeAllViews()
        data.customMarkListData.forEachIndexed { index, markTitleBodyData ->
            EditCustomTitleBodyUnitLayoutView(activity).apply {
                setData2(markTitleBodyData, {
                    //这是编辑的
                    data.customMarkListData[index] = it
                    // The same object is changed in place and then posted, so observers are
                    // notified even though the LiveData reference does not change.
                    mClickInEditData.postValue(data)
                    logging.Logger.info("customMarkListData: "+data.customMarkListData[index].isChecked)
                }, {
                    //这是删除用的
                    data.customMarkListData.removeAt(index)
                    mClickInEditData.postValue(data)
                })

            }.also {
                mGroupCustomWatermark.addView(it)
            }
        }
    }
    /**
     * On save, a new MarkTitleBodyData with the typed title and body is appended and the value is
     * posted. If the holder has no value, nothing is added. This method does not rebuild the rows
     * itself.
     */
    private fun showAddCustomDialog(){
        InputTitleBodyDialog().apply {
            show(this@ClockInEdit5And6LayoutView.activity)
            setLabelText("\u6dfb\u52a0\u81ea\u5b9a\u4e49\u6c34\u5370")
            setOnClickCallBack(object : InputTitleBodyDialog.OnClickCallBack {
                override fun onSave(title: String, body: String) {
                    mClickInEditData.value?.let {
                        it.customMarkListData.add(MarkTitleBodyData().apply {
                            labelTitle=title
                            this.body=body
                        })
                        mClickInEditData.postValue(it)
                    }

                }
            })
        }
    }

    /**
     * If the holder has no value at this point, no editor is bound and no custom rows are built.
     */
    override fun setData(clickInEditData: MutableLiveData<ClickInEditData>) {
        this.mClickInEditData = clickInEditData

        this.mClickInEditData.value?.let {
            // Every editor callback assigns its field on the captured value object and posts that
            // object, so all edits accumulate in one instance.
            mEditDateUnit.setData(it.date){ data:MarkDateData ->
                it.date = data
                mClickInEditData.postValue(it)
            }
            mEditAddressUnit.bind(it.address){ data:MarkAddressData ->
                it.address = data
                mClickInEditData.postValue(it)
            }

            mEditClockInUserUnit.bind(it.clockInUser){ data:MarkTitleBodyData ->
                it.clockInUser = data
                mClickInEditData.postValue(it)
            }

            mEditCustomTextUnit.bind(it.customText){data:MarkTitleBodyData ->
                it.customText = data
                mClickInEditData.postValue(it)
            }
            // Builds one row per custom mark; for example, three entries produce three rows.
            refreshCustomMarks(it)
        }
    }
}
