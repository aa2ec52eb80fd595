package com.tallano.location

import android.location.Location
import android.location.LocationManager
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.view.page.camera.BaseWMActivityLocationListener
import com.garnoria.universalcamera.view.page.main.idle
import org.junit.Assert.assertEquals
import rxbus.RxBus
import rxbus.RxBusData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The host's fix. The location service lives as long as the process, here the test sandbox, and reads the
 * device through the context it started with, which may be an earlier test's Application: both get the fix.
 */
fun hostFix(fix: Location) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
    val service = WzLocationClient::class.java.getDeclaredField("service").apply { isAccessible = true }.get(null) ?: return
    val context = service.javaClass.getDeclaredField("context").apply { isAccessible = true }.get(service) as android.content.Context
    if (context !== app) shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(fix)
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WzLocationClientTest {
    private fun fix(lat: Double, acc: Float, time: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = 116.4; accuracy = acc; this.time = time
    }

    /** The camera screens' listener writes each delivered fix into the template data. */
    private fun delivered(): Double = WKApplication.clickInEditData.latitude.latitude

    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 250) { idle(); if (check()) return; Thread.sleep(20) }
    }

    @Test
    fun noisyFixIsFilteredOnItsWayToTheListener() {
        val server = AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        var deliveries = 0 // the camera screens' listener posts code 1 for each fix it gets
        val sub = RxBus.eventsOf(RxBusData::class.java).subscribe { if (it.code == 1) deliveries++ }
        val t = System.currentTimeMillis()
        WKApplication.clickInEditData.latitude.latitude = 0.0
        val client = WzLocationClient(app, WzLocationClientOption().apply { interval = 1000 })
        client.startLocation(BaseWMActivityLocationListener())
        hostFix(fix(39.9000, 5f, t))
        waitFor { delivered() != 0.0 }
        for (i in 1..3) { // the device holds still
            hostFix(fix(39.9000, 5f, t + i * 1000))
            repeat(5) { idle(); Thread.sleep(20) }
        }
        val settled = delivered()
        val seen = deliveries
        assertEquals(39.9000, settled, 1e-4)
        // a jump of about 110 m within a second: the filter keeps it from the listener
        hostFix(fix(39.9010, 100f, t + 4000))
        repeat(10) { idle(); Thread.sleep(20) }
        client.stopLocation()
        sub.dispose()
        assertTrue(seen >= 1)
        assertEquals(seen, deliveries)
        assertEquals(settled, delivered(), 0.0)
    }
}
