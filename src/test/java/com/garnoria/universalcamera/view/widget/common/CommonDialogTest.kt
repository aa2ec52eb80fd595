package com.garnoria.universalcamera.view.widget.common

import android.os.Looper
import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommonDialogTest {

    @Test
    fun confirmDialogWithoutLabelsOffersOkAndCancel_cancelCallsBackAndCloses() {
        AppHost.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var cancelled = false
        activity.showConfirmDialog(body = "body", callBack = object : BaseActivity.OnClickCallBack {
            override fun onConfirm() {}
            override fun onCancel() { cancelled = true }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("commonFragment") as CommonDialog
        val cancel = dialog.requireView().findViewById<TextView>(R.id.cancel)
        assertEquals(activity.getString(R.string.ok), dialog.requireView().findViewById<TextView>(R.id.confirm).text)
        assertEquals(activity.getString(R.string.str_cancel), cancel.text)
        cancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, cancelled)
        assertNull(activity.supportFragmentManager.findFragmentByTag("commonFragment"))
    }
}
