package com.garnoria.universalcamera.view.widget.common

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.showFreeTryDialog
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.login.Account
import com.garnoria.universalcamera.view.page.login.Account.startSession
import com.garnoria.universalcamera.view.page.login.Account.waitFor
import com.lorlario.lamaiads.database.LamaiSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FreeTryDialogTest {
    @After
    fun closeScreens() = Account.closeAll()

    @Test
    fun rewardedVideosGrantAtMostThreeTriesADay() {
        AppHost.install()
        startSession()
        LamaiSettings.dailyFreeGet = 0
        LamaiSettings.dailyFreeUsed = 0
        val host = Account.open(FragmentActivity::class.java)
        var closed = false
        showFreeTryDialog(host.supportFragmentManager) { closed = true }
        val dialog = host.supportFragmentManager.findFragmentByTag("FreeTryDialog") as FreeTryDialog
        for (n in 1..3) {
            dialog.tryButton.performClick()
            waitFor("reward $n") { LamaiSettings.dailyFreeGet == n }
            if (n < 3) assertEquals("今日获取次：$n/3", dialog.getCountText.text.toString())
        }
        waitFor("dialog closes") { closed }
        assertEquals(3, LamaiSettings.dailyFreeGet)
        assertTrue(!dialog.isAdded)
    }
}
