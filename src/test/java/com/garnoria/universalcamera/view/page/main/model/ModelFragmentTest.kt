package com.garnoria.universalcamera.view.page.main.model

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.main.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ModelFragmentTest {

    @Test
    fun templatesTabListsTemplatesAndOneOpensTheCamera() {
        AppHost.install()
        val main = MainStart.launch()
        main.findViewById<View>(R.id.tabModel).performClick()
        MainStart.idle()
        val tables = main.findViewById<RecyclerView>(R.id.table_view)
        val templates = main.findViewById<RecyclerView>(R.id.water_mark_view)
        assertTrue(tables.adapter!!.itemCount > 0)
        assertTrue(templates.adapter!!.itemCount > 0)
        MainStart.waitFor { main.findViewById<FrameLayout>(R.id.ad_container).childCount > 0 } // banner (not VIP)
        templates.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(CameraActivity::class.java.name, MainStart.nextStarted(main))
    }
}
