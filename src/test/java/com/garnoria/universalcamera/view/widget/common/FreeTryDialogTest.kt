package com.garnoria.universalcamera.view.widget.common

import android.os.Looper
import app.common.showFreeTryDialog
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import com.garnoria.universalcamera.view.page.user.AboutActivity
import com.lorlario.lamaiads.database.LamaiSettings
import java.time.Duration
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
class FreeTryDialogTest {

    private fun waitFor(limitMs: Long = 10000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + limitMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return true
            Thread.sleep(20)
        }
        return cond()
    }

    @Test
    fun rewardedVideoGrantsOneTryEachUpToThreeADay() {
        AppHost.install()
        RuntimeEnvironment.getApplication()
        LamaiSettings.dailyFreeGet = 0 // a new day (the settings object outlives a test's Application)
        LamaiSettings.dailyFreeUsed = 0
        GlobalData.putJsonData(CommonRepository.getRepository().getInitialize().blockingFirst())
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        WKApplication.ads!!.initPangle(activity, "Universal Camera") {}
        showFreeTryDialog(activity.supportFragmentManager) {}
        val dialog = activity.supportFragmentManager.findFragmentByTag("FreeTryDialog") as FreeTryDialog
        for (n in 1..3) {
            dialog.tryButton.performClick()
            assertTrue(waitFor { LamaiSettings.dailyFreeGet == n })
            if (n < 3) assertEquals("今日获取次：$n/3", dialog.getCountText.text.toString())
        }
        assertTrue(waitFor { !dialog.isAdded })
        assertEquals(3, LamaiSettings.dailyFreeGet)
    }
}
