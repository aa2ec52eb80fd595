/*
 * Tracks navigation bar insets so that registered views keep their bottom padding above the bar.
 * It also reads asset text and reports external storage sizes. applyBottomPadding adds weakly held
 * host/view pairs to the shared insetsBindings list and installs insetsListener on the host root.
 * That listener then reapplies padding whenever new insets arrive.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Environment
import android.os.StatFs
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference

val bottomPaddingSetter: (View, Int, Int) -> Unit = BottomPaddingSetter

/**
 * Shared, unsynchronized list, touched both by applyBottomPadding and by the inset callback.
 */
val insetsBindings = ArrayList<NavHeightListenerHolder>()

val insetsListener = View.OnApplyWindowInsetsListener { v, insets ->
    val compat = WindowInsetsCompat.toWindowInsetsCompat(insets, v)
    val navBottom = compat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    // An explicit iterator is used so that pairs whose host or view has been garbage-collected can
    // be removed mid-loop.
    val it = insetsBindings.iterator()
    while (it.hasNext()) {
        val holder = it.next()
        val host = holder.hostRef.get()
        val target = holder.viewRef.get()
        if (host == null || target == null) {
            it.remove()
            continue
        }
        // A single listener instance serves every root, so only pairs whose host is the root
        // receiving these insets are updated.
        if (host == v) {
            // navHeight here carries the view's original bottom padding, so with
            // BottomPaddingSetter the sum is original padding plus the new bar height; for
            // example, 16 plus 48 gives 64.
            holder.listener(target, holder.navHeight, navBottom)
        }
    }
    // The insets are returned unconsumed, so child views still receive them.
    insets
}

/** 返回底部导航栏高度 */
fun View.getNavigationBarHeight(): Int {
    // Any non-null result is returned, even 0; the fallback runs only when root insets are
    // unavailable, for example before attach.
    ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.let {
        return it.bottom
    }
    // 兼容层拿不到时，尝试 legacy 方式兜底
    return try {
        val wm = context.applicationContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm1 = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm1) // 可用高度
        val usable = dm1.heightPixels

        val dm2 = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm2) // 物理高度
        val real = dm2.heightPixels

        // For example, a real height of 2400 and a usable height of 2280 yield 120; equal heights
        // or any exception yield 0.
        if (real > usable) real - usable else 0
    } catch (e: Exception) {
        0
    }
}

/**
 * The content view's root is used only when the view's context wraps an Activity one level deep;
 * otherwise the view's own rootView is used.
 */
fun View.getWindowRoot(): View {
    ((context as? ContextWrapper)?.baseContext as? Activity)?.let { activity ->
        activity.findViewById<View>(android.R.id.content)?.rootView?.let { contentRoot ->
            return contentRoot
        }
    }
    return rootView
}

fun readAssetText(context: Context, fileName: String?): String? {
    val assetManager = context.assets
    try {
        // A null name throws NullPointerException here, which the IOException handler does not
        // catch.
        val inputStream = assetManager.open(fileName!!)
        BufferedReader(InputStreamReader(inputStream)).use { reader ->
            val stringBuilder = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // Lines are appended without separators, so "a\nb" becomes "ab".
                stringBuilder.append(line)
            }
            return stringBuilder.toString()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return null
}

fun View.applyBottomPadding() {
    // The original padding is captured before any change, because it is the base for every later
    // inset update.
    val paddingBottom = paddingBottom
    val rootView = getWindowRoot()
    // A detached root has no insets yet, so the padding is applied later by the listener.
    if (rootView.isAttachedToWindow) {
        val navHeight = rootView.getNavigationBarHeight()
        // 立即设置当前值：系统栏高度 + 原有 bottom padding
        setPadding(paddingLeft, paddingTop, paddingRight, navHeight + paddingBottom)
    }
    // 绑定监听器,监听系统栏高度变化,注意监听的是 rootView
    val rootRef = WeakReference(rootView)
    val targetRef = WeakReference(this@applyBottomPadding)
    insetsBindings.add(NavHeightListenerHolder(rootRef, targetRef, paddingBottom, bottomPaddingSetter))
    // Replaces any inset listener already set on that root.
    rootView.setOnApplyWindowInsetsListener(insetsListener)
}

/**
 * Resolved once, when the file is first loaded; each getter below builds a fresh StatFs, so the
 * values reflect current usage.
 */
val externalStoragePath = Environment.getExternalStorageDirectory().path
val externalStatFs: StatFs get() = StatFs(externalStoragePath)
val blockSize: Long get() = externalStatFs.blockSizeLong
val blockCount: Long get() = externalStatFs.blockCountLong
val availableBlocks: Long get() = externalStatFs.availableBlocksLong
val totalBytes: Long get() = blockCount * blockSize
/**
 * For example, 1000 blocks with 250 available at 4096 bytes each gives 3,072,000 used bytes.
 */
val usedBytes: Long get() = (blockCount - availableBlocks) * blockSize
val freeBytes: Long get() = availableBlocks * blockSize
