package app.init

import com.garnoria.universalcamera.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SdkFacadeTest {
    @Test
    fun refusesUseBeforeInitThenAnswersForTheDevice() {
        val server = AppHost.install()
        val context = RuntimeEnvironment.getApplication()
        assertEquals("SDK Need Init First!", assertThrows(RuntimeException::class.java) { SdkFacade.isInitialized() }.message)
        assertEquals("SDK Need Init First!", assertThrows(RuntimeException::class.java) { SdkFacade.getOuid(context) }.message)

        SdkFacade.init(context)

        assertFalse(SdkFacade.isInitialized()) // initialized, on a device the id service doesn't support
        assertEquals(null, SdkFacade.getOuid(context))
    }
}
