/*
 * Picks the editing panel for whichever watermark model is selected in
 * GlobalData.waterMarkModelDataList and returns it, building each panel class at most once per
 * factory. getEditView finds the selected index, maps it through a fixed index-to-class table, and
 * on a cache miss constructs the panel with baseActivity and passes it the MutableLiveData through
 * setData. The nullable fields at the bottom hold every panel built so far, so repeated calls
 * return the same instance with whatever state it already has. Models are matched by position
 * alone, so the order of the model list decides which panel each one gets.
 */
package watermark.editor

import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.widget.watermarking.editor.BaseEditDataLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.CleanEdit1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.CleanEdit2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.CleanEdit3LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.ClockInEdit1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.ClockInEdit2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.ClockInEdit3LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.ClockInEdit4LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.ClockInEdit5And6LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.CommonEdit1And2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.CommonEdit3LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.CommonEdit4LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.CommonEdit5LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.CommonEdit6LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.LogisticsEdit1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.OfficeEdit1And2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.ProjectEdit1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.ProjectEdit2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.ProjectEdit3LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.ProjectEdit4LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.SceneEdit1And2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.editor.SceneEdit3LayoutView

/**
 * baseActivity is the context for every panel this factory builds, and the cached panels keep it
 * for as long as the factory lives.
 */
class WatermarkEditorFactory(val baseActivity: BaseActivity) {

    /**
     * The LiveData is handed to a panel only when that panel is first built; later calls passing a
     * different LiveData leave existing panels bound to the one they got first.
     */
    fun getEditView(clickInEditData: MutableLiveData<ClickInEditData>): BaseEditDataLayoutView {
        // Stays 0 when no model is selected or the list is empty, so that case shows the same
        // panel as the first model.
        var position = 0
        for ((index, model) in GlobalData.waterMarkModelDataList.withIndex()) {
            if (model.isSelected) {
                position = index
                // Stops at the first selected model, so if several are flagged the lowest index
                // decides.
                break
            }
        }
        var view: BaseEditDataLayoutView? = null
        // Each index maps to exactly one cached field; sharing a branch means sharing one panel
        // instance.
        when (position) {
            // Creation happens only on a null field, so setData runs once per panel for the
            // factory's lifetime.
            0 -> {
                //打卡水印1
                if (clockInEdit1View == null) {
                    clockInEdit1View = ClockInEdit1LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = clockInEdit1View

            }
            1 -> {
                //打卡水印2
                if (clockInEdit2View == null) {
                    clockInEdit2View = ClockInEdit2LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = clockInEdit2View
            }

            2 -> {
                //打卡水印3
                if (clockInEdit3View == null) {
                    clockInEdit3View = ClockInEdit3LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = clockInEdit3View
            }
            3 -> {
                //打卡水印4
                if (clockInEdit4View == null) {
                    clockInEdit4View = ClockInEdit4LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = clockInEdit4View
            }
            // Indices 4 and 5 get the same ClockInEdit5And6LayoutView object, so switching between
            // those two models keeps the panel and its state rather than building a new one.
            4, 5 -> {
                //打卡水印5、6
                if (clockInEdit56View == null) {
                    clockInEdit56View = ClockInEdit5And6LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = clockInEdit56View
            }
            // Indices 6 and 7 likewise share one CommonEdit1And2LayoutView.
            6, 7 -> {
                //通用水印1、2
                if (commonEdit12View == null) {
                    commonEdit12View = CommonEdit1And2LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = commonEdit12View
            }
            // Indices 8 to 11 each get their own CommonEdit panel class, one per index.
            8 -> {
                //通用水印3
                if (commonEdit3View == null) {
                    commonEdit3View = CommonEdit3LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = commonEdit3View
            }
            9 -> {
                //通用水印4
                if (commonEdit4View == null) {
                    commonEdit4View = CommonEdit4LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = commonEdit4View
            }
            10 -> {
                //通用水印5
                if (commonEdit5View == null) {
                    commonEdit5View = CommonEdit5LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = commonEdit5View
            }
            11 -> {
                //通用水印6
                if (commonEdit6View == null) {
                    commonEdit6View = CommonEdit6LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = commonEdit6View
            }

            // Indices 12 and 13 share one OfficeEdit1And2LayoutView instance.
            12, 13 -> {
                //办公水印1,2
                if (officeEdit12View == null) {
                    officeEdit12View = OfficeEdit1And2LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = officeEdit12View
            }
            // Indices 14 to 17 each map to a separate ProjectEdit panel.
            14 -> {
                //工程水印1
                if (projectEdit1View == null) {
                    projectEdit1View = ProjectEdit1LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = projectEdit1View
            }
            15 -> {
                //工程水印2
                if (projectEdit2View == null) {
                    projectEdit2View = ProjectEdit2LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = projectEdit2View
            }
            16 -> {
                //工程水印3
                if (projectEdit3View == null) {
                    projectEdit3View = ProjectEdit3LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = projectEdit3View
            }
            17 -> {
                //工程水印4
                if (projectEdit4View == null) {
                    projectEdit4View = ProjectEdit4LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = projectEdit4View
            }
            // Indices 18 to 20 each map to a separate CleanEdit panel.
            18 -> {
                //清洁水印1
                if (cleanEdit1View == null) {
                    cleanEdit1View = CleanEdit1LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = cleanEdit1View
            }
            19 -> {
                //清洁水印2
                if (cleanEdit2View == null) {
                    cleanEdit2View = CleanEdit2LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = cleanEdit2View
            }
            20 -> {
                //清洁水印3
                if (cleanEdit3View == null) {
                    cleanEdit3View = CleanEdit3LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = cleanEdit3View
            }
            // Indices 21 and 22 share one SceneEdit1And2LayoutView instance.
            21, 22 -> {
                //外勤水印1、2
                if (sceneEdit12View == null) {
                    sceneEdit12View = SceneEdit1And2LayoutView(baseActivity).apply { setData(clickInEditData) }
                }

                view = sceneEdit12View
            }
            23 -> {
                //外勤水印3
                if (sceneEdit3View == null) {
                    sceneEdit3View = SceneEdit3LayoutView(baseActivity).apply { setData(clickInEditData) }
                }

                view = sceneEdit3View
            }
            // 24 is the highest index with its own panel; a list with more models reaches the
            // branch below.
            24 -> {
                //物流水印1
                if (logisticsEdit1View == null) {
                    logisticsEdit1View = LogisticsEdit1LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = logisticsEdit1View
            }
            else -> {
                //打卡水印1
                if (clockInEdit1View == null) {
                    // Any index above 24 falls back to the same cached ClockInEdit1LayoutView used
                    // for index 0, so such models edit through that panel.
                    clockInEdit1View = ClockInEdit1LayoutView(baseActivity).apply { setData(clickInEditData) }
                }
                view = clockInEdit1View
            }
        }

        // Every branch, including the fallback, assigns view right after ensuring its field is
        // non-null, so this assertion holds as long as no branch is left without an assignment.
        return view!!
    }

    /**
     * One cache field per panel class; fields stay null until getEditView first needs that class
     * and are never cleared, so a panel built once is reused for the factory's whole life.
     */
    private var clockInEdit1View: ClockInEdit1LayoutView? = null
    private var clockInEdit2View: ClockInEdit2LayoutView? = null
    private var clockInEdit3View: ClockInEdit3LayoutView? = null
    private var clockInEdit4View: ClockInEdit4LayoutView? = null
    /**
     * A single field serves two indices, which is why there are fewer fields than handled
     * positions.
     */
    private var clockInEdit56View: ClockInEdit5And6LayoutView? = null
    private var commonEdit12View: CommonEdit1And2LayoutView? = null
    private var commonEdit3View: CommonEdit3LayoutView? = null
    private var commonEdit4View: CommonEdit4LayoutView? = null
    private var commonEdit5View: CommonEdit5LayoutView? = null
    private var commonEdit6View: CommonEdit6LayoutView? = null
    private var officeEdit12View: OfficeEdit1And2LayoutView? = null
    private var projectEdit1View: ProjectEdit1LayoutView? = null
    private var projectEdit2View: ProjectEdit2LayoutView? = null
    private var projectEdit3View: ProjectEdit3LayoutView? = null
    private var projectEdit4View: ProjectEdit4LayoutView? = null
    private var cleanEdit1View: CleanEdit1LayoutView? = null
    private var cleanEdit2View: CleanEdit2LayoutView? = null
    private var cleanEdit3View: CleanEdit3LayoutView? = null
    private var sceneEdit12View: SceneEdit1And2LayoutView? = null
    private var sceneEdit3View: SceneEdit3LayoutView? = null
    /**
     * Adding a new panel takes a new field here plus a when branch above with the matching index.
     */
    private var logisticsEdit1View: LogisticsEdit1LayoutView? = null

}
