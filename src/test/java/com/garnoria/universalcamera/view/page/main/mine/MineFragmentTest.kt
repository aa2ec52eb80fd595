package com.garnoria.universalcamera.view.page.main.mine

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.garnoria.universalcamera.view.page.main.MainStart
import com.garnoria.universalcamera.view.page.main.idle
import com.garnoria.universalcamera.view.page.member.MemberActivity
import com.garnoria.universalcamera.view.page.user.AboutActivity
import com.garnoria.universalcamera.view.page.user.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MineFragmentTest {

    @Test
    fun mineTabShowsLoggedOutStateAndOpensItsEntriesWhereTheyAreDrawn() {
        AppHost.install()
        val main = MainStart.launch()
        tap(main, R.id.tabMine)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.nickname_text).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.user_id_text).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.customer_service_item).visibility) // mode on, not restricted
        MainStart.waitFor { main.findViewById<FrameLayout>(R.id.popup_container).childCount > 0 } // banner (not VIP)
        val entries = mapOf(
            R.id.avatar_image to LoginActivity::class.java,
            R.id.feedback_item to FeedBackActivity::class.java,
            R.id.about_item to AboutActivity::class.java
        )
        for ((entry, screen) in entries) {
            tap(main, entry)
            assertEquals(screen.name, MainStart.nextStarted(main))
        }
        tap(main, R.id.member_button_text)
        assertEquals(MemberActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** A finger on the centre of [id] as it is drawn in the window: a view 0 px wide or high is never hit. */
    private fun tap(main: Activity, id: Int) {
        val view = main.findViewById<View>(id)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        idle()
    }
}
