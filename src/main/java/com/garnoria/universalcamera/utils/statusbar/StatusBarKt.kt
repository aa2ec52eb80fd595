package com.garnoria.universalcamera.utils.statusbar

import android.app.Activity
import android.view.View
import android.view.WindowManager

fun setStatusBarColor(activity: Activity, color: Int) {
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    activity.window.statusBarColor = color
}

/** Lays the content out under the status bar (or back below it). */
fun translucentStatusBar(activity: Activity, translucent: Boolean) {
    val decorView = activity.window.decorView
    val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    decorView.systemUiVisibility = if (translucent) {
        decorView.systemUiVisibility or flags
    } else {
        decorView.systemUiVisibility and flags.inv()
    }
}

fun cancelLightStatusBar(activity: Activity) {
    val decorView = activity.window.decorView
    decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}
