package com.garnoria.universalcamera.view.page.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helpers: a page opened from its entry on the Main screen's tabs, and the texts on screen. */
fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

fun <T : Activity> openFrom(main: Activity, entryId: Int, cls: Class<T>): T {
    shadowOf(main).clearNextStartedActivities()
    main.findViewById<View>(entryId).performClick()
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
}

/** Main screen on tab 0 (Home), 1 (Model) or 2 (Mine). */
fun mainOnTab(tabId: Int): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    main.findViewById<View>(tabId).performClick()
    idle()
    return main
}

fun texts(v: View?): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

fun latestDialogTexts(): List<String> = texts(ShadowDialog.getLatestDialog()?.window?.decorView)
