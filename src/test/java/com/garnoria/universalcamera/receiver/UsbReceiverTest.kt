package com.garnoria.universalcamera.receiver

import android.content.Intent
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.view.page.main.idle
import com.garnoria.universalcamera.view.page.splash.SplashActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UsbReceiverTest {
    @Test
    fun splashFollowsTheUsbState() {
        val server = AppHost.install()
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        idle()
        splash.sendBroadcast(Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true))
        idle()
        assertTrue(WKApplication.usbConnected)
        splash.sendBroadcast(Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", false))
        idle()
        assertFalse(WKApplication.usbConnected)
        controller.pause().stop().destroy() // unregisters the receiver
    }
}
