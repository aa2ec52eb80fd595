package com.garnoria.universalcamera

import android.content.Context
import android.content.ContextWrapper
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.response.LoginData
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

    @Test
    fun storedValuesSurviveANewApplication() {
        AppHost.install()
        val app = RuntimeEnvironment.getApplication() as WKApplication
        GlobalData.putIsAuthorization()
        GlobalData.putJsonData(GlobalData.gson.fromJson("{\"id\":7,\"mobile\":\"13800000001\",\"token\":\"t7\"}", LoginData::class.java))
        LamaiSettings.dailyFreeUsed = 1

        // the process starts again: a new Application over the same files runs its onCreate whole
        val fresh = WKApplication()
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(fresh, app.baseContext)
        fresh.onCreate()

        assertEquals(fresh, WKApplication.application)
        assertEquals(true, GlobalData.getIsAuthorization())
        assertEquals("13800000001", GlobalData.loginData!!.mobile)
        assertEquals("t7", GlobalData.token)
        assertEquals(1, LamaiSettings.dailyFreeUsed)
    }
}
