/*
 * Edits an AntiFakeData object in a panel with two tabs. One tab picks a watermark tag from a
 * four-column grid and edits its text; the other toggles the anti-fake section and edits its text.
 * Each user change mutates the held AntiFakeData in place and posts it to dataLiveData, while
 * updateUi pushes the object's state back into the tabs, switches, grid and inputs. setData must
 * supply the data first, since every data edit is skipped while antiFakeData is null. A
 * soft-keyboard listener enlarges the watermark group's bottom margin and scrolls down, and the
 * focus fields restore the last focused input after that scroll.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.fake

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.AntiFakeData
import com.garnoria.universalcamera.view.page.camera.album.AlbumPickActivity
import logging.Logger

/**
 * Needs a BaseActivity rather than a plain Context because it registers a result launcher and a
 * keyboard listener on it and hides the keyboard through it. Construct it before the activity
 * reaches STARTED, because the Activity Result API rejects a later registration.
 */
class FakeWaterMarkEditLayoutView(private val activity: BaseActivity) : ConstraintLayout(activity) {
    /**
     * Inflated with attachToRoot true, so the children are added to this layout and rootView is
     * this view. This must run before the lazy lookups below, which it does because it is declared
     * first.
     */
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.custom_watermark_anti_fake_sett_layout, this, true)

    // 界面组件
    private val mScrollView: NestedScrollView by lazy { rootView.findViewById(R.id.mScrollView) }
    private val mGroupItem: LinearLayout by lazy { rootView.findViewById(R.id.mGroupItem) }
    private val mBtnWatermark: TextView by lazy { rootView.findViewById(R.id.mBtnWatermark) }
    private val mBtnAntiFake: TextView by lazy { rootView.findViewById(R.id.mBtnAntiFake) }
    private val mGroupWatermarkStyle: LinearLayout by lazy { rootView.findViewById(R.id.mGroupWatermarkStyle) }
    private val mSwitchCompatWatermark: SwitchCompat by lazy { rootView.findViewById(R.id.mSwitchCompatWatermark) }
    private val mRecyclerView: RecyclerView by lazy { rootView.findViewById(R.id.mRecyclerView) }

    private val mGroupCustomText: ConstraintLayout by lazy { rootView.findViewById(R.id.mGroupCustomText) }
    private val mValueCustomTitle: TextView by lazy { rootView.findViewById(R.id.mValueCustomTitle) }
    private val mInputYouName: EditText by lazy { rootView.findViewById(R.id.mInputYouName) }
    private val mBtnClearYouName: ImageView by lazy { rootView.findViewById(R.id.mBtnClearYouName) }
    private val mInputCompanyName: EditText by lazy { rootView.findViewById(R.id.mInputCompanyName) }
    private val mBtnClearCompanyName: ImageView by lazy { rootView.findViewById(R.id.mBtnClearCompanyName) }
    private val mGroupAntiFake: LinearLayout by lazy { rootView.findViewById(R.id.mGroupAntiFake) }
    private val mSwitchCompatAntiFake: SwitchCompat by lazy { rootView.findViewById(R.id.mSwitchCompatAntiFake) }
    private val mGroupCustomTextAntiFake: ConstraintLayout by lazy { rootView.findViewById(R.id.mGroupCustomTextAntiFake) }
    private val mInputAntiFake: EditText by lazy { rootView.findViewById(R.id.mInputAntiFake) }
    private val mInputAntiFakeCode: EditText by lazy { rootView.findViewById(R.id.mInputAntiFakeCode) }
    private val mBtnClearAntiFakeCode: ImageView by lazy { rootView.findViewById(R.id.mBtnClearAntiFakeCode) }
    private val mAdapter: WaterMarkAdapter by lazy { WaterMarkAdapter() }


    // 状态变量
    private var antiFakeData: AntiFakeData? = null
    /**
     * Input the user last focused; setGroupBottomInputMargin focuses it again after scrolling so
     * the keyboard keeps its target.
     */
    private var lastFocusedInput: EditText? = null
    /**
     * Set true just before that programmatic requestFocus so the focus listeners do not record it;
     * the next focus callback on either name input resets it to false.
     */
    private var hasChangedFocus = false
    /**
     * Replaced by the caller's holder in setData; until then, posts go to this private holder,
     * which no outside code can reach.
     */
    private var dataLiveData = MutableLiveData<AntiFakeData?>()
    /**
     * 选择自定义图片
     */
    private val imageLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onImagePicked(result)
    }

    /**
     * The scroll to top at the end is posted so it runs after the first layout pass instead of on
     * an unmeasured view.
     */
    init {
        // 设置点击事件监听
        mBtnWatermark.setOnClickListener { onWatermarkButtonClick(it) }
        mBtnClearYouName.setOnClickListener { clearYouName(it) }
        mBtnClearCompanyName.setOnClickListener { clearCompanyName(it) }
        mBtnClearAntiFakeCode.setOnClickListener { clearAntiFakeCode(it) }
        mBtnAntiFake.setOnClickListener { onAntiFakeButtonClick(it) }
        mSwitchCompatWatermark.setOnClickListener { onWatermarkSwitchClick(it) }
        mSwitchCompatAntiFake.setOnClickListener { onAntiFakeSwitchClick(it) }

        // 构建网格布局
        mRecyclerView.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = mAdapter
        // 设置点击事件监听器
        mAdapter.setOnItemClickListener(object : WaterMarkAdapter.OnItemClickListener {
            // Opens the album picker in single-pick mode through the "is_single" extra; the result
            // comes back through imageLauncher to onImagePicked.
            override fun addCustomItem() {
                // 添加自定义图标
                val intent = Intent(activity, AlbumPickActivity::class.java)
                    .putExtra(
                        "is_single",
                        true
                    )
                imageLauncher.launch(intent)
            }

            // Makes the tapped tag the only selected one. For example, position 2 in a list of
            // four leaves the flags false, false, true, false. updateUi then refills the inputs
            // from the new selection.
            override fun onItemClick(position: Int, item: AntiFakeData.Watermark.WaterMarkTag) {
                // 处理条目点击逻辑
                antiFakeData?.let { data ->
                    data.watermark.waterMarkTag.forEachIndexed { index, markTag ->
                        markTag.isSelected = index == position
                    }
                }
                dataLiveData.postValue(antiFakeData)
                // 更新界面
                updateUi()
            }

            // Removes by object equality, not by position, then redraws the grid from the
            // remaining tags.
            override fun removeCustomItem(position: Int, item: AntiFakeData.Watermark.WaterMarkTag) {
                // 处理移除自定义条目
                antiFakeData?.watermark?.waterMarkTag?.remove(item)
                // 更新界面
                updateUi()
            }

            // Applies the same single-selection rule as onItemClick, for the adapter's custom-item
            // callback.
            override fun setCustomItemClick(position: Int, item: AntiFakeData.Watermark.WaterMarkTag) {
                antiFakeData?.let { data ->
                    data.watermark.waterMarkTag.forEachIndexed { index, markTag ->
                        markTag.isSelected = index == position
                    }
                }
                // 处理设置自定义条目点击
                dataLiveData.postValue(antiFakeData)
                // 更新界面
                updateUi()
            }
        })
        // 点击组项目隐藏键盘
        mGroupItem.setOnClickListener { onGroupItemClick(it) }
        mInputYouName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Writes the name text into the title of every selected tag; the selection handlers
            // leave only one selected. updateUi's setText also fires this, which writes the same
            // title back and posts again.
            override fun afterTextChanged(s: Editable?) {
                antiFakeData?.let { data ->
                    data.watermark.waterMarkTag.forEachIndexed { index, markTag ->
                        if (markTag.isSelected){
                            markTag.title = s.toString()
                        }
                    }
                }
                dataLiveData.postValue(antiFakeData)
            }
        })
        mInputCompanyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Same as the name watcher, but fills body, the second line of the selected tag.
            override fun afterTextChanged(s: Editable?) {
                antiFakeData?.let { data ->
                    data.watermark.waterMarkTag.forEachIndexed { index, markTag ->
                        if (markTag.isSelected){
                            markTag.body = s.toString()
                        }
                    }
                }
                dataLiveData.postValue(antiFakeData)
            }
        })
        mInputAntiFake.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The anti-fake title and body are single fields, not per tag, so no selection lookup
            // is needed; the ?. chain skips the write while no data is set.
            override fun afterTextChanged(s: Editable?) {
                antiFakeData?.antiFake?.antiFakeTitle = s.toString()
                dataLiveData.postValue(antiFakeData)
            }
        })
        mInputAntiFakeCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                antiFakeData?.antiFake?.antiFakeBody = s.toString()
                dataLiveData.postValue(antiFakeData)
            }
        })
        // 设置焦点变化监听
        mInputYouName.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            onYouNameFocusChange(v, hasFocus)
        }
        // Only the two name inputs report focus, so lastFocusedInput is never one of the anti-fake
        // inputs.
        mInputCompanyName.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            onCompanyNameFocusChange(v, hasFocus)
        }
        // 注册键盘监听
        registerKeyboardListener()
        // 延迟滚动到顶部
        mScrollView.post { scrollToTop() }
    }

    // 处理防伪开关点击事件
    private fun onAntiFakeSwitchClick(view: View) {
        // SwitchCompat toggles before the click listener runs, so isChecked here is already the
        // new state.
        antiFakeData?.let {
            it.antiFake.isOpen = mSwitchCompatAntiFake.isChecked
        }
        dataLiveData.postValue(antiFakeData)
        updateUi()
    }

    // 处理群组项目点击事件
    private fun onGroupItemClick(view: View) {
        // Tapping the blank group area dismisses the keyboard.
        KeyboardUtils.hideSoftInput(activity)
    }

    // 处理用户名焦点变化
    private fun onYouNameFocusChange(view: View, hasFocus: Boolean) {
        Logger.info("mInputYouName:hasFocus: $hasFocus, hasChangFocus: $hasChangedFocus")
        // Records the input only when the user moved focus. When hasChangedFocus is true, the
        // focus came from setGroupBottomInputMargin, so the else branch just clears the flag.
        // Losing focus also clears it.
        if (hasFocus && !hasChangedFocus) {
            lastFocusedInput = mInputYouName
        } else {
            hasChangedFocus = false
        }
    }

    // 处理水印按钮点击事件
    private fun onWatermarkButtonClick(view: View) {
        KeyboardUtils.hideSoftInput(activity)
        // updateUi then shows the watermark group and hides the anti-fake group.
        antiFakeData?.isWaterMark = true
        updateUi()
    }

    // 处理公司名称焦点变化
    private fun onCompanyNameFocusChange(view: View, hasFocus: Boolean) {
        Logger.info("mInputCompanyName:hasFocus: $hasFocus, hasChangFocus: $hasChangedFocus")
        if (hasFocus && !hasChangedFocus) {
            lastFocusedInput = mInputCompanyName
        } else {
            hasChangedFocus = false
        }
    }

    // 处理防伪按钮点击事件
    private fun onAntiFakeButtonClick(view: View) {
        KeyboardUtils.hideSoftInput(activity)
        // updateUi then shows the anti-fake group and hides the watermark group.
        antiFakeData?.isWaterMark = false
        updateUi()
    }

    // 清除用户名
    private fun clearYouName(view: View) {
        // Setting empty text fires the name watcher, which clears the selected tag's title and
        // posts the data.
        mInputYouName.setText("")
    }

    // 滚动到顶部
    private fun scrollToTop() {
        // Scrolls to the top of the content.
        mScrollView.fullScroll(View.FOCUS_UP)
    }

    // 清除公司名称
    private fun clearCompanyName(view: View) {
        // Fires the company watcher, which clears the selected tag's body.
        mInputCompanyName.setText("")
    }

    // 清除防伪编码
    private fun clearAntiFakeCode(view: View) {
        // Fires the code watcher, which clears antiFakeBody.
        mInputAntiFakeCode.setText("")
    }

    // 处理水印开关点击事件
    private fun onWatermarkSwitchClick(view: View) {
        antiFakeData?.let {
            // Reads the already-toggled state, as in onAntiFakeSwitchClick.
            it.watermark.isOpen = mSwitchCompatWatermark.isChecked
        }
        dataLiveData.postValue(antiFakeData)
        updateUi()
    }

    // 注册键盘监听
    private fun registerKeyboardListener() {
        // Registered once, at construction, against the activity window; the callback receives the
        // current keyboard height in pixels.
        KeyboardUtils.registerSoftInputChangedListener(activity) { height ->
            onSoftInputChanged(height)
        }
    }

    // 处理键盘高度变化
    private fun onSoftInputChanged(height: Int) {
        setGroupBottomInputMargin(height)
    }

    // 处理图片选择结果
    private fun onImagePicked(result: ActivityResult) {
        // Any other result code, such as a cancelled picker, leaves the data untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            // An OK result must carry an intent with an "IMAGE_PATH" string, otherwise the !!
            // calls throw.
            val path = result.data!!.getStringExtra("IMAGE_PATH")
            antiFakeData?.let{
                // Appends a new tag, built from 6, false and the picked path, after the existing
                // tags; updateUi runs only when data is present.
                it.watermark.waterMarkTag.add(
                    AntiFakeData.Watermark.WaterMarkTag(6,false,path!!)
                )
                updateUi()
            }
            dataLiveData.postValue(antiFakeData)
        }
    }

    // 设置底部输入框边距
    private fun setGroupBottomInputMargin(height: Int) {
        // Adjusts only while the watermark tab is active; on the anti-fake tab the margin is left
        // as it was. The margin is the keyboard height plus the title dimension, e.g. 700 px + 120
        // px = 820 px, which leaves room for the inputs above the keyboard.
        if (mBtnWatermark.isSelected) {
            val params = mGroupWatermarkStyle.layoutParams as LinearLayout.LayoutParams
            params.bottomMargin =
                height + resources.getDimension(R.dimen.custom_watermark_anti_fake_canister_layout_title_layout_height)
                    .toInt()
            mGroupWatermarkStyle.layoutParams = params
            // Posted so the scroll runs after the new margin is laid out. The last focused input
            // then gets focus back, with hasChangedFocus set first so the focus listener does not
            // take it as a user choice.
            mScrollView.post {
                mScrollView.fullScroll(View.FOCUS_DOWN)
                lastFocusedInput?.let {
                    hasChangedFocus = true
                    it.requestFocus()
                }
            }
        }
    }

    // 外部调用设置数据
    fun setData(antiFakeData: MutableLiveData<AntiFakeData?>) {
        // Holds the reference the holder contains, so every edit here changes that same object. A
        // null value leaves the view unpopulated.
        this.antiFakeData = antiFakeData.value
        updateUi()
        this.dataLiveData = antiFakeData
    }

    fun getData(): AntiFakeData {
        // Throws NullPointerException unless setData has supplied a non-null value.
        return this.antiFakeData!!
    }

    // 更新界面
    fun updateUi() {
        // Does nothing while no data is set.
        antiFakeData?.let { data ->
            Logger.info("mAntiFakeData: $data")
            // 水印开关
            mBtnAntiFake.isSelected = !data.isWaterMark
            mBtnWatermark.isSelected = data.isWaterMark
            mSwitchCompatWatermark.isChecked = data.watermark.isOpen
            // 防伪开关
            mSwitchCompatAntiFake.isChecked = data.antiFake.isOpen
            // 设置水印按钮是否点击
            if (data.isWaterMark) {
                mGroupWatermarkStyle.visibility = View.VISIBLE
                mGroupAntiFake.visibility = View.GONE
                mBtnWatermark.isSelected = true
                mBtnAntiFake.isSelected = false
            } else {
                mGroupWatermarkStyle.visibility = View.GONE
                mGroupAntiFake.visibility = View.VISIBLE
                mBtnWatermark.isSelected = false
                mBtnAntiFake.isSelected = true
            }
            // 更新RecyclerView数据
            mAdapter.setData(data)
            // 获取第一个选中的item，并赋值到输入框中
            val selectedItem = data.watermark.waterMarkTag.firstOrNull { it.isSelected }
            selectedItem?.let {
                // Types 1–3 show both text inputs and their clear buttons. Types 4 and 5 show only
                // the name input, with the company input INVISIBLE so it still takes its space.
                // Type 6 hides the whole text group. Any other type leaves visibility as the
                // previous call set it, and with no selected tag the inputs keep their old
                // contents.
                when (it.type) {
                    1 -> {
                        mGroupCustomText.visibility = View.VISIBLE
                        mInputYouName.visibility = View.VISIBLE
                        mInputCompanyName.visibility =View.VISIBLE
                        mBtnClearYouName.visibility = View.VISIBLE
                        mBtnClearCompanyName.visibility =View.VISIBLE
                        // Each setText fires the watchers, which write the same values back to the
                        // tag and post the data.
                        mInputYouName.setText(it.title)
                        mInputYouName.hint = it.hintNameText
                        mInputCompanyName.setText(it.body )
                        mInputCompanyName.hint = it.hintBodyText
                    }
                    2 -> {
                        mGroupCustomText.visibility = View.VISIBLE
                        mInputYouName.visibility = View.VISIBLE
                        mInputCompanyName.visibility =View.VISIBLE
                        mBtnClearYouName.visibility = View.VISIBLE
                        mBtnClearCompanyName.visibility =View.VISIBLE
                        mInputYouName.setText(it.title)
                        mInputYouName.hint = it.hintNameText
                        mInputCompanyName.setText(it.body )
                        mInputCompanyName.hint = it.hintBodyText
                    }
                    3 -> {
                        mGroupCustomText.visibility = View.VISIBLE
                        mInputYouName.visibility = View.VISIBLE
                        mInputCompanyName.visibility =View.VISIBLE
                        mBtnClearYouName.visibility = View.VISIBLE
                        mBtnClearCompanyName.visibility =View.VISIBLE
                        mInputYouName.setText(it.title)
                        mInputYouName.hint = it.hintNameText
                        mInputCompanyName.setText(it.body )
                        mInputCompanyName.hint = it.hintBodyText
                    }
                    4 -> {
                        mGroupCustomText.visibility = View.VISIBLE
                        mInputYouName.visibility = View.VISIBLE
                        mInputCompanyName.visibility =View.INVISIBLE
                        mBtnClearYouName.visibility = View.VISIBLE
                        mBtnClearCompanyName.visibility =View.INVISIBLE
                        mInputYouName.setText(it.title )
                        mInputYouName.hint = it.hintNameText
                    }
                    5 -> {
                        mGroupCustomText.visibility = View.VISIBLE
                        mInputYouName.visibility = View.VISIBLE
                        mInputCompanyName.visibility =View.INVISIBLE
                        mBtnClearYouName.visibility = View.VISIBLE
                        mBtnClearCompanyName.visibility =View.INVISIBLE
                        mInputYouName.setText(it.title)
                        mInputYouName.hint = it.hintNameText
                    }
                    6 -> {
                        // The inputs keep their previous text but are hidden with the group.
                        mGroupCustomText.visibility = View.INVISIBLE
                    }
                }
            }
            // Filled on every call, even while the watermark tab is shown, and these setText calls
            // post through the anti-fake watchers.
            mInputAntiFake.setText(data.antiFake.antiFakeTitle)
            mInputAntiFakeCode.setText( data.antiFake.antiFakeBody)
        }
    }
}
