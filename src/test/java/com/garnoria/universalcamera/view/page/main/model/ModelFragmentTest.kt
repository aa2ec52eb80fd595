package com.garnoria.universalcamera.view.page.main.model

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.watermark.WatermarkLayoutManager
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.main.MainActivity
import com.garnoria.universalcamera.view.widget.watermarking.layout.Office2LayoutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ModelFragmentTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun modelTab(): MainActivity {
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        act.findViewById<View>(R.id.tabModel).performClick()
        idle()
        return act
    }

    private fun RecyclerView.items(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun templateChosenInTheModelTabOpensTheCameraAndSurvivesARestart() {
        AppHost.install()
        RuntimeEnvironment.getApplication()
        var act = modelTab()
        act.findViewById<RecyclerView>(R.id.table_view).items()
            .first { it.findViewById<TextView>(R.id.tv_table_name).text == "办公执勤" }.performClick()
        idle()
        act.findViewById<RecyclerView>(R.id.water_mark_view).items()
            .first { it.findViewById<TextView>(R.id.tv_table_title).text == "执勤水印2" }.performClick()
        idle()
        assertEquals(CameraActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)

        // a later start reads the choice back: the tab opens on its family with the template checked,
        // and the camera's layout manager renders it
        act.finish()
        act = modelTab()
        val checked = act.findViewById<RecyclerView>(R.id.water_mark_view).items()
            .filter { it.findViewById<View>(R.id.ic_table_check).visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.tv_table_title).text.toString() }
        assertEquals(listOf("执勤水印2"), checked)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(WatermarkLayoutManager(app).getSelectedLayoutView(app) is Office2LayoutView)
        assertEquals(13, GlobalData.waterMarkModelDataList.indexOfFirst { it.isSelected })
    }
}
