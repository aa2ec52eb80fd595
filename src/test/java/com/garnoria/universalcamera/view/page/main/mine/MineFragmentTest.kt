package com.garnoria.universalcamera.view.page.main.mine

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.garnoria.universalcamera.view.page.main.MainStart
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
    fun mineTabShowsLoggedOutStateAndOpensItsEntries() {
        AppHost.install()
        val main = MainStart.launch()
        main.findViewById<View>(R.id.tabMine).performClick()
        MainStart.idle()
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
            main.findViewById<View>(entry).performClick()
            assertEquals(screen.name, MainStart.nextStarted(main))
        }
        main.findViewById<TextView>(R.id.member_button_text).performClick()
        assertEquals(MemberActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
