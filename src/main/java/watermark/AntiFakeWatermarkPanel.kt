/*
 * Builds the anti-fake watermark screen. On construction it puts the selected clock-in view and a
 * bottom-right view into `groupMark`, and the fake editor into `groupEditWatermark`. It seeds a
 * shared `LiveData` from `GlobalData` and hands it to the editor. Each later value change is
 * pushed into the bottom-right view. `saveEditData` writes the editor's current data back to
 * `GlobalData`.
 */
package watermark

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import app.watermark.WatermarkLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.AntiFakeData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.widget.watermarking.RightBottomWaterMarkingLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.fake.FakeWaterMarkEditLayoutView
import logging.Logger

/**
 * 数据编辑更新界面
 */
class AntiFakeWatermarkPanel(
    val activity: BaseActivity,
    val groupMark: ConstraintLayout,
    val groupEditWatermark: LinearLayout,
) : SensorDataReceiver() {

    /**
     * Lazy views are first built inside the init setup calls below.
     */
    private val fakeEditLayout by lazy {
        FakeWaterMarkEditLayoutView(activity)
    }
    private val rightBottomLayout by lazy {
        RightBottomWaterMarkingLayoutView(activity)
    }

    /**
     * Shared by the editor, which receives it, and the bottom-right view, which observes it.
     */
    private var antiFakeLiveData = MutableLiveData<AntiFakeData?>()

    private val layoutFactory by lazy {
        WatermarkLayoutManager(activity)
    }

    /**
     * `setupFakeEditor` sets the value before `observe` runs. `LiveData` still delivers that
     * current value to the new observer once the activity is started, so the bottom-right view
     * gets the initial data too.
     */
    init {

        setupClockInView()
        setupRightBottomView()
        setupFakeEditor()

        antiFakeLiveData.observe(activity) {
            Logger.info("mAntiFakeLiveData,editData:" + it)
            rightBottomLayout.setData(it)
        }

        groupMark.setOnClickListener {
            // Tapping the watermark area dismisses the soft keyboard.
            KeyboardUtils.hideSoftInput(groupMark)
        }
    }

    private fun setupClockInView() {
        val view = layoutFactory.getSelectedLayoutView(activity)
        groupMark.addView(view)
        view.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // A zero size with all four parent constraints stretches the view to fill `groupMark`.
            height = 0
            width = 0
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // Filled once here; this panel never refreshes the clock-in view afterwards.
        view.setData(WKApplication.clickInEditData)
    }

    private fun setupRightBottomView() {
        groupMark.addView(rightBottomLayout)
        rightBottomLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // With only end and bottom constraints, the view keeps its own size, pinned
            // bottom-right. It is added after the clock-in view, so it draws above it.
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    private fun setupFakeEditor() {
        groupEditWatermark.addView(fakeEditLayout)
        // Set before `setData` so the editor starts from the stored values.
        antiFakeLiveData.value = GlobalData.antiFakeEditData
        fakeEditLayout.setData(antiFakeLiveData)
    }

    override fun saveEditData() {
        GlobalData.saveAntiFakeEditData(fakeEditLayout.getData())
    }
}
