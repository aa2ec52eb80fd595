package com.garnoria.universalcamera.view.page.main

import android.content.Intent
import android.os.Looper
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.splash.SplashActivity
import com.garnoria.universalcamera.view.page.splash.SplashActivityTest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The start as a returning user makes it: terms accepted before, splash (session, ad), then Main. */
object MainStart {
    lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    fun launch(): MainActivity {
        SplashActivityTest.aPhone()
        GlobalData.putIsAuthorization()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = SplashActivityTest.waitForMain(splash.get())
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        splash.pause().stop().destroy() // finished: the system takes it down once Main is up
        val main = controller.get()
        idle()
        return main
    }

    /** The activity [from] started next, skipping the paywall that Main opens at start. */
    fun nextStarted(from: android.app.Activity): String? {
        var next = shadowOf(from).nextStartedActivity
        while (next?.component?.className == com.garnoria.universalcamera.view.page.member.MemberActivity::class.java.name) next = shadowOf(from).nextStartedActivity
        return next?.component?.className
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            idle()
            Thread.sleep(20)
        }
    }
}
