package app.common

import android.provider.Settings
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.HostDevice
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppRestrictionsTest {

    private fun startSession() =
        GlobalData.putJsonData(CommonRepository.getRepository().getInitialize().blockingFirst())

    @Test
    fun eachReadingAndTheServerModRestrict() {
        val server = AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(isRestricted(app)) // no session yet: no mod from the server
        startSession()
        assertFalse(isRestricted(app))
        assertFalse(isVip())
        assertFalse(isLoggedIn())

        HostDevice.emulator = true
        assertTrue(isRestricted(app))
        HostDevice.emulator = false
        HostDevice.rooted = true
        assertTrue(isRestricted(app))
        HostDevice.rooted = false
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        assertTrue(isRestricted(app))
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)
        assertFalse(isRestricted(app))

        server.mod = "off"
        startSession()
        assertTrue(isRestricted(app))
    }
}
