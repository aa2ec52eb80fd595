/*
 * Picks the watermark layout view that matches the template marked as selected in
 * GlobalData.waterMarkModelDataList. Each view is built lazily and kept in its own field, so later
 * calls reuse the same instance. getSelectedLayoutView maps the selected entry's 1-based position
 * to one of 25 view types. It creates that view on first use with the context it is given, then
 * loads WKApplication.clickInEditData into it before returning it. updateLayout runs the same
 * lookup and loads the edit data once more, and the whole mapping relies on the global list's
 * order matching the position numbers in the when branches.
 */
package app.watermark

import android.content.Context

import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.widget.watermarking.layout.BaseClockInLayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Clean1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Clean2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Clean3LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.ClockIn1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.ClockIn2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.ClockIn3LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.ClockIn4LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.ClockIn5LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.ClockIn6LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Common1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Common2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Common3LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Common4LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Common5LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Common6LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Logistics1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Office1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Office2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Project1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Project2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Project3LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Project4LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Scene1LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Scene2LayoutView
import com.garnoria.universalcamera.view.widget.watermarking.layout.Scene3LayoutView

/**
 * 水印布局管理器
 * 管理所有水印布局模板
 */
class WatermarkLayoutManager(val context: Context) {
    
    // 打卡系列
    var clockIn1Layout: ClockIn1LayoutView? = null
    /**
     * Each cached view field stays null until its template position is first selected, and this
     * class never sets one back to null, so a view built once is returned on every later selection
     * of that position. The six clock-in views answer positions 1 to 6; clockIn1Layout is also the
     * instance reused by the default branch.
     */
    var clockIn2Layout: ClockIn2LayoutView? = null
    var clockIn3Layout: ClockIn3LayoutView? = null
    var clockIn4Layout: ClockIn4LayoutView? = null
    var clockIn5Layout: ClockIn5LayoutView? = null
    var clockIn6Layout: ClockIn6LayoutView? = null
    
    // 通用系列
    var common1Layout: Common1LayoutView? = null
    /**
     * Common views answer positions 7 to 12 of the selected template.
     */
    var common2Layout: Common2LayoutView? = null
    var common3Layout: Common3LayoutView? = null
    var common4Layout: Common4LayoutView? = null
    var common5Layout: Common5LayoutView? = null
    var common6Layout: Common6LayoutView? = null
    
    // 办公系列
    var office1Layout: Office1LayoutView? = null
    /**
     * Office views answer positions 13 and 14.
     */
    var office2Layout: Office2LayoutView? = null
    
    // 物流系列
    var logistics1Layout: Logistics1LayoutView? = null
    
    // 项目系列
    var project1Layout: Project1LayoutView? = null
    /**
     * Project views answer positions 15 to 18, straight after the office ones; the logistics field
     * declared above is not in this run and is reached only at position 25.
     */
    var project2Layout: Project2LayoutView? = null
    var project3Layout: Project3LayoutView? = null
    var project4Layout: Project4LayoutView? = null
    
    // 清洁系列
    var clean1Layout: Clean1LayoutView? = null
    /**
     * Clean views answer positions 19 to 21.
     */
    var clean2Layout: Clean2LayoutView? = null
    var clean3Layout: Clean3LayoutView? = null
    
    // 现场系列
    var scene1Layout: Scene1LayoutView? = null
    /**
     * Scene views answer positions 22 to 24.
     */
    var scene2Layout: Scene2LayoutView? = null
    var scene3Layout: Scene3LayoutView? = null
    
    /**
     * 获取当前选中的水印布局视图
     */
    fun getSelectedLayoutView(context: Context): BaseClockInLayoutView {
        // indexOfFirst returns the index of the first entry whose isSelected is true, so if
        // several are flagged only the earliest counts, and it returns -1 when none is. Adding 1
        // turns this into a position from 1: with the third entry selected the index is 2 and the
        // position 3, giving ClockIn3LayoutView; with nothing selected the position is 0 and the
        // else branch runs. Each branch is an expression whose value is the cached view, which the
        // when returns as BaseClockInLayoutView.
        val selectedIndex = GlobalData.waterMarkModelDataList.indexOfFirst { it.isSelected }
        // 按选中模板的位置（从1开始）取对应布局，未选中时走默认分支
        return when(selectedIndex + 1) {
            // Position 1 builds the view bare and fills it only through the setData call that
            // follows.
            1 -> {
                if (clockIn1Layout == null) {
                    // New views take the context argument of this call, not the class's context
                    // property; a cached view keeps the context it was first built with even if a
                    // later call passes another one.
                    clockIn1Layout = ClockIn1LayoutView(context)
                }
                // The !! cannot fail here because the field was assigned just above when it was
                // null; apply returns the view itself after loading the current edit data, so
                // every call, not only the first, pushes the latest WKApplication.clickInEditData
                // into the view.
                clockIn1Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            // From position 2 onward, a first-time construction loads the edit data inside apply
            // and the shared step below loads it again, so a newly built view receives the same
            // data twice in one call while a cached view receives it once.
            2 -> {
                if (clockIn2Layout == null) {
                    clockIn2Layout = ClockIn2LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                clockIn2Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            3 -> {
                if (clockIn3Layout == null) {
                    clockIn3Layout = ClockIn3LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                clockIn3Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            4 -> {
                if (clockIn4Layout == null) {
                    clockIn4Layout = ClockIn4LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                clockIn4Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            5 -> {
                if (clockIn5Layout == null) {
                    clockIn5Layout = ClockIn5LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                clockIn5Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            6 -> {
                if (clockIn6Layout == null) {
                    clockIn6Layout = ClockIn6LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                clockIn6Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            // Position 7 is the first common template; positions 7 to 12 map in order to Common1
            // through Common6.
            7 -> {
                if (common1Layout == null) {
                    common1Layout = Common1LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                common1Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            8 -> {
                if (common2Layout == null) {
                    common2Layout = Common2LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                common2Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            9 -> {
                if (common3Layout == null) {
                    common3Layout = Common3LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                common3Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            10 -> {
                if (common4Layout == null) {
                    common4Layout = Common4LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                common4Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            11 -> {
                if (common5Layout == null) {
                    common5Layout = Common5LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                common5Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            12 -> {
                if (common6Layout == null) {
                    common6Layout = Common6LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                common6Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            // Positions 13 and 14 select the office views.
            13 -> {
                if (office1Layout == null) {
                    office1Layout = Office1LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                office1Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            14 -> {
                if (office2Layout == null) {
                    office2Layout = Office2LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                office2Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            // Positions 15 to 18 map in order to Project1 through Project4.
            15 -> {
                if (project1Layout == null) {
                    project1Layout = Project1LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                project1Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            16 -> {
                if (project2Layout == null) {
                    project2Layout = Project2LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                project2Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            17 -> {
                if (project3Layout == null) {
                    project3Layout = Project3LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                project3Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            18 -> {
                if (project4Layout == null) {
                    project4Layout = Project4LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                project4Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            // Positions 19 to 21 map to the clean views.
            19 -> {
                if (clean1Layout == null) {
                    clean1Layout = Clean1LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                clean1Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            20 -> {
                if (clean2Layout == null) {
                    clean2Layout = Clean2LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                clean2Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            21 -> {
                if (clean3Layout == null) {
                    clean3Layout = Clean3LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                clean3Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            // Positions 22 to 24 map to the scene views.
            22 -> {
                if (scene1Layout == null) {
                    scene1Layout = Scene1LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                scene1Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            23 -> {
                if (scene2Layout == null) {
                    scene2Layout = Scene2LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                scene2Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            24 -> {
                if (scene3Layout == null) {
                    scene3Layout = Scene3LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                scene3Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            // Logistics is the last mapped position, 25, even though its field sits between the
            // office and project fields; with more than 25 entries in the list, any selection past
            // this one falls to the else branch.
            25 -> {
                if (logistics1Layout == null) {
                    logistics1Layout = Logistics1LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                logistics1Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
            else -> {
                // 默认返回第一个打卡布局
                if (clockIn1Layout == null) {
                    // This branch runs for position 0, meaning no entry is selected, and for any
                    // position above 25. It shares the clockIn1Layout field with position 1, so
                    // both cases return the same instance once it exists; unlike position 1, a
                    // first construction here loads the edit data before the shared step loads it
                    // again.
                    clockIn1Layout = ClockIn1LayoutView(context).apply {
                        setData(WKApplication.clickInEditData)
                    }
                }
                clockIn1Layout!!.apply {
                    setData(WKApplication.clickInEditData)
                }
            }
        }
    }
    
    /**
     * 更新当前布局
     */
    fun updateLayout(context: Context) {
        // The lookup creates the view if needed and already loads WKApplication.clickInEditData
        // into it, so the view is never handed back here without data.
        val layoutView = getSelectedLayoutView(context)
        // A second load of the same global edit data; this method's only effect is on the cached
        // view, which is not returned to the caller.
        layoutView.setData(WKApplication.clickInEditData)
    }
}
