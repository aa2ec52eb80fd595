package com.garnoria.universalcamera

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import com.blankj.utilcode.util.DeviceUtils
import androidx.room.MultiInstanceInvalidationService
import androidx.test.platform.app.InstrumentationRegistry
import host.AndroidKeyStoreProvider
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import server.ApiServer
import server.GatewayServer
import server.PlaceServer

/**
 * The host's part of a start, set up before the Application is created (tests run with a lazy
 * Application): the device's key store, its camera, the API server, the place-search server and the payment SDK's
 * gateway (its URL handed to the SDK's client by the caller), and Room's invalidation service, which a
 * device binds from Room's manifest and Robolectric does not.
 */
object AppHost {
    val server: ApiServer by lazy {
        AndroidKeyStoreProvider.install()
        ApiServer().start()
    }
    val places: PlaceServer by lazy { PlaceServer().start() }
    val gateway: GatewayServer by lazy { GatewayServer().start() }

    @JvmStatic
    fun install(): ApiServer {
        val s = server
        s.mod = "on"
        HostDevice.emulator = false
        HostDevice.rooted = false
        HostCamera.install() // CameraX, a process-wide singleton, keeps the cameras it first finds
        System.setProperty("app.api.base", s.baseUrl)
        System.setProperty("location.api.url", places.baseUrl)
        val binder = MultiInstanceInvalidationService().onBind(Intent())
        val shadow = Shadow.extract<ShadowInstrumentation>(InstrumentationRegistry.getInstrumentation())
        ShadowInstrumentation::class.java
            .getDeclaredMethod("setComponentNameAndServiceForBindService", ComponentName::class.java, IBinder::class.java)
            .apply { isAccessible = true }
            .invoke(shadow, ComponentName("com.garnoria.universalcamera", MultiInstanceInvalidationService::class.java.name), binder)
        return s
    }

    /** The system's answer to the app's last permission request, as a user allowing it on a device: exactly what was asked. */
    @JvmStatic
    fun allowRequested(activity: Activity): List<String> {
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        return request.requestedPermissions.toList()
    }
}

/**
 * The device's own readings where Blankj's checks would read the build machine instead (its CPU name, its
 * /usr/bin/su, no dialer): a phone, not rooted, not an emulator, unless a test says otherwise.
 * Registered for every test in robolectric.properties.
 */
@Implements(DeviceUtils::class)
class HostDevice {
    companion object {
        @JvmStatic var emulator = false
        @JvmStatic var rooted = false

        @JvmStatic @Implementation fun isEmulator(): Boolean = emulator
        @JvmStatic @Implementation fun isDeviceRooted(): Boolean = rooted
    }
}
