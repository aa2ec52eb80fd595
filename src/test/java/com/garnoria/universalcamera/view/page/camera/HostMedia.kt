package com.garnoria.universalcamera.view.page.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files

/**
 * The host's JVM part: Robolectric's file-descriptor interceptor (reached by BitmapFactory.decodeFile and
 * ExifInterface) reflects into java.io, which Java 17 keeps closed unless the test JVM opens it
 * (`--add-opens java.base/java.io=ALL-UNNAMED` in the surefire argLine does the same).
 */
fun openJavaIo() {
    val unsafeField = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
    val unsafe = unsafeField.get(null) as sun.misc.Unsafe
    val lookupField = java.lang.invoke.MethodHandles.Lookup::class.java.getDeclaredField("IMPL_LOOKUP")
    val lookup = unsafe.getObject(unsafe.staticFieldBase(lookupField), unsafe.staticFieldOffset(lookupField)) as java.lang.invoke.MethodHandles.Lookup
    lookup.findVirtual(Module::class.java, "implAddOpens", java.lang.invoke.MethodType.methodType(Void.TYPE, String::class.java))
        .invokeWithArguments(Any::class.java.module, "java.io")
}

/** Waits (bounded) for work that finishes on other threads, running the main looper meanwhile. */
fun waitUntil(seconds: Int = 5, what: String = "state", done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** A plain JPEG made by code, as a photo on the device would be. */
fun plainJpeg(name: String, w: Int = 400, h: Int = 300, color: Int = Color.rgb(40, 90, 160)): File {
    val file = File(Files.createTempDirectory("photos").toFile(), name)
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    bmp.eraseColor(color)
    FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    return file
}

/** How many pixels of [bmp] are far from [color] (a JPEG's noise aside). */
fun pixelsUnlike(bmp: Bitmap, color: Int): Int {
    var n = 0
    for (y in 0 until bmp.height step 2) for (x in 0 until bmp.width step 2) {
        val p = bmp.getPixel(x, y)
        val d = Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color))
        if (d > 60) n++
    }
    return n
}
