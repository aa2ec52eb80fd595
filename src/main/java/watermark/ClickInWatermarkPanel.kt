/*
 * Builds the clock-in watermark screen. It adds the selected clock-in view and a bottom-right view
 * to `groupMark` and an editor from `WatermarkEditorFactory` to `groupEditWatermark`. All of them
 * share one `LiveData` seeded from `WKApplication.clickInEditData`. Heading and location callbacks
 * rewrite fields of that same object and repost it. Each change re-renders the clock-in view and
 * passes the `LiveData` to the editor again. `saveEditData` persists the current value.
 */
package watermark

import android.location.Location
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import app.watermark.WatermarkLayoutManager
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.AzimuthData
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.widget.watermarking.RightBottomWaterMarkingLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.BaseEditDataLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.fake.FakeWaterMarkEditLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.BaseClockInLayoutView
import logging.Logger
import watermark.editor.WatermarkEditorFactory

class ClickInWatermarkPanel(
    val activity: BaseActivity,
    val groupMark: ConstraintLayout,
    val groupEditWatermark: LinearLayout,
) : SensorDataReceiver() {

    private val fakeEditLayout by lazy {
        FakeWaterMarkEditLayoutView(activity)
    }
    private val rightBottomLayout by lazy {
        RightBottomWaterMarkingLayoutView(activity)
    }
    /**
     * Holds null until `setupEditDataLayout` assigns it. Sensor callbacks mutate the held object
     * in place rather than replacing it.
     */
    private var editDataLiveData = MutableLiveData<ClickInEditData>()

    private val layoutFactory by lazy {
        WatermarkLayoutManager(activity)
    }
    private val editDataFactory by lazy {
        WatermarkEditorFactory(activity)
    }

    init {
        // Order matters: the value is set inside `setupEditDataLayout`, before `observe`, so the
        // observer's first delivery carries the initial data.
        setupClockInLayout()
        setupRightBottomLayout()
        setupEditDataLayout()

        editDataLiveData.observe(activity){
            Logger.info("mEditDataLiveData,editData:" + it)
            val view = getClockInLayout()
            // The non-null assertion throws if the `LiveData` ever holds null when delivered.
            view.setData(it!!)
            getEditDataLayout().setData(editDataLiveData)
        }
    }

    private fun getEditDataLayout(): BaseEditDataLayoutView {
        // 查找首个选中的水印模板，结果不影响返回的编辑视图
        for (modelData in GlobalData.waterMarkModelDataList) {
            if (modelData.isSelected) {
                break
            }
        }
        // Called both by the setup and by the observer on every change.
        return editDataFactory.getEditView(editDataLiveData)
    }

    private fun setupClockInLayout() {
        groupMark.addView(getClockInLayout())
        // 如果选中了则插入到layout中
        getClockInLayout().updateLayoutParams<ConstraintLayout.LayoutParams> {
            // A zero size with all four parent constraints stretches the view to fill `groupMark`.
            height = 0
            width = 0
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    private fun setupRightBottomLayout() {
        groupMark.addView(rightBottomLayout)
        rightBottomLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Only end and bottom constraints: the view keeps its own size, pinned bottom-right,
            // above the clock-in view.
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        }
    }

    private fun setupEditDataLayout() {
        groupEditWatermark.addView(getEditDataLayout())
        // The editor view is added first; this value then reaches the observer registered in init.
        editDataLiveData.value = WKApplication.clickInEditData
    }

    override fun onAzimuthChanged(azimuthData: AzimuthData) {
        super.onAzimuthChanged(azimuthData)
        // `postValue` dispatches to the main thread, so this callback may run on a background
        // thread.
        editDataLiveData.apply {
            val editData = value
            // The body is built by string concatenation, e.g. direction "N" and degree 45 give
            // "N45°".
            editData?.direction?.body = azimuthData.direction + azimuthData.degree + "°"
            postValue(editData)
        }

    }

    override fun onLocationChanged(location: Location) {
        super.onLocationChanged(location)
        editDataLiveData.apply {
            val editData = value
            // Uses one decimal place, e.g. 12.345 becomes "12.3米".
            editData?.altitude?.body = String.format("%.1f", (location.altitude)) + "米"
            // Speeds under 1.0 show as "0"; e.g. 0.6 gives "0" and 2.5 gives "2.5".
            editData?.speed?.body = if (location.speed < 1.0f) "0" else location.speed.toString()
            // Both coordinates go into the latitude field, e.g. 31.2 and 121.5 give
            // "31.2°N,121.5°E".
            editData?.latitude?.body = "${location.latitude}°N,${location.longitude}°E"
            postValue(editData)
        }
    }

    override fun saveEditData() {
        // Throws if no value has been set yet.
        GlobalData.saveClockInEditData(editDataLiveData.value!!)
    }

    private fun getClockInLayout(): BaseClockInLayoutView {
        return layoutFactory.getSelectedLayoutView(activity)
    }
}
