package com.garnoria.universalcamera.view.page.splash

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.main.MainActivity
import com.garnoria.universalcamera.view.widget.common.AuthorizationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SplashActivityTest {

    @Test
    fun firstLaunchAsksConsentThenSessionSplashAdAndMainOnce_laterLaunchGoesStraightOn() {
        val server = AppHost.install()
        aPhone()
        val ads = server.events.count { it.get("rit_type")?.asString == "splash" }
        val active = server.events.count { it.get("event_code")?.asString == "ACTIVE" }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val first = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        idle()
        val dialog = first.get().supportFragmentManager.findFragmentByTag("AuthorizationDialog") as AuthorizationDialog
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
        val main = waitForMain(first.get())
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(server.log.contains("initialize"))
        assertEquals(active + 1, reported(server, "event_code", "ACTIVE", active)) // activation reported
        assertTrue(first.get().isFinishing)
        assertNull(shadowOf(first.get()).nextStartedActivity) // Main once
        assertTrue(splashAdsShown(server, ads) > ads) // the splash ad ran before Main

        val count = server.log.count { it == "initialize" }
        val second = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        idle()
        assertNull(second.get().supportFragmentManager.findFragmentByTag("AuthorizationDialog"))
        assertEquals(MainActivity::class.java.name, waitForMain(second.get()).component!!.className)
        assertEquals(count + 1, server.log.count { it == "initialize" })
        assertEquals(active + 1, reported(server, "event_code", "ACTIVE", active + 1)) // not reported again
    }

    @Test
    fun termsLinksOpenThePolicyAndAgreement_decliningExits() {
        AppHost.install()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        val dialog = splash.get().supportFragmentManager.findFragmentByTag("AuthorizationDialog") as AuthorizationDialog
        val message = dialog.requireView().findViewById<TextView>(R.id.message)
        val pages = (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).map {
            it.onClick(message)
            shadowOf(splash.get()).nextStartedActivity.getStringExtra("WEB_VIEW_URL")
        }
        assertEquals(listOf("/privacy.html", "/protocol.html"), pages)
        val exit = catchExit { dialog.requireView().findViewById<View>(R.id.close).performClick() }
        assertEquals(0, exit)
    }

    companion object {
        /** The host's readings of a phone: a dialer answers tel: links (no dialer reads as an emulator). */
        fun aPhone() {
            val dialer = ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" }
            }
            shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .addResolveInfoForIntent(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:123456")), dialer)
        }

        /** Splash ads shown so far, as the ad layer reports them to the server. */
        fun splashAdsShown(server: server.ApiServer, before: Int = 0) = reported(server, "rit_type", "splash", before)

        /** Reports with [key] = [value] the server has had (waits up to 2 s for more than [before]). */
        fun reported(server: server.ApiServer, key: String, value: String, before: Int = 0): Int {
            val end = System.currentTimeMillis() + 2000
            fun count() = synchronized(server) { server.events.count { it.get(key)?.asString == value } }
            while (System.currentTimeMillis() < end && count() <= before) Thread.sleep(20)
            return count()
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Runs the start's clock (ads count down on the main looper) until the splash starts an activity. */
        fun waitForMain(splash: android.app.Activity): Intent {
            val end = System.currentTimeMillis() + 15000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                shadowOf(splash).nextStartedActivity?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("no activity started")
        }

        /** The status System.exit was called with, or null. */
        fun catchExit(block: () -> Unit): Int? {
            class Exit(val status: Int) : SecurityException()
            val before = System.getSecurityManager()
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: java.security.Permission?) {}
                override fun checkExit(status: Int) = throw Exit(status)
            })
            try {
                block()
            } catch (e: Exit) {
                return e.status
            } finally {
                System.setSecurityManager(before)
            }
            return null
        }
    }
}
