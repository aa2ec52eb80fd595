package com.garnoria.universalcamera

import com.lorlario.lamaiads.database.LamaiSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WKApplicationTest {

    @Test
    fun startsWholeAndResetsTheDailyFreeTriesOnceADay() {
        AppHost.install()
        val app = RuntimeEnvironment.getApplication() as WKApplication
        assertNotNull(WKApplication.ads)
        assertNotNull(WKApplication.clickInEditData)

        LamaiSettings.dailyFreeInit = System.currentTimeMillis() - 24 * 3600 * 1000L
        LamaiSettings.dailyFreeUsed = 2
        LamaiSettings.dailyFreeGet = 3
        app.initDailyFreeSettings()
        assertEquals(0, LamaiSettings.dailyFreeUsed)
        assertEquals(0, LamaiSettings.dailyFreeGet)

        LamaiSettings.dailyFreeGet = 2
        app.initDailyFreeSettings()
        assertEquals(2, LamaiSettings.dailyFreeGet)
    }
}
