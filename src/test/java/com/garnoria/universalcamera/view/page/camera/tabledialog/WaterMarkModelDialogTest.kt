package com.garnoria.universalcamera.view.page.camera.tabledialog

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.widget.watermarking.layout.Scene3LayoutView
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
class WaterMarkModelDialogTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RecyclerView.items(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun templatePickedOverTheCameraIsSavedAndReplacesThePreviewWatermark() {
        AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val act = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        idle()
        act.findViewById<View>(R.id.settingsButton).performClick()
        idle()
        val dialog = act.supportFragmentManager.findFragmentByTag("WaterMarkModelDialog") as WaterMarkModelDialog
        val root = dialog.requireView()
        root.findViewById<RecyclerView>(R.id.tableRecyclerView).items()
            .first { it.findViewById<TextView>(R.id.tv_table_name).text == "现场拍照" }.performClick()
        idle()
        root.findViewById<RecyclerView>(R.id.waterMarkRecyclerView).items()
            .first { it.findViewById<TextView>(R.id.tv_table_title).text == "现场拍摄3" }.performClick()
        idle()
        assertEquals(23, GlobalData.waterMarkModelDataList.indexOfFirst { it.isSelected })
        assertTrue(act.findViewById<ConstraintLayout>(R.id.previewLayout).getChildAt(0) is Scene3LayoutView)
    }
}
