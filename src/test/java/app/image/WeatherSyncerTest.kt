package app.image

import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.view.page.main.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WeatherSyncerTest {
    @Test
    fun cityWeatherGoesIntoTheTemplateOnTheMainThread() {
        val server = AppHost.install()
        org.robolectric.RuntimeEnvironment.getApplication()
        var onMain: Boolean? = null
        WeatherSyncer.syncCityWeather("110100") { onMain = android.os.Looper.myLooper() == android.os.Looper.getMainLooper() }
        for (i in 0 until 250) { idle(); if (onMain != null) break; Thread.sleep(20) }
        assertEquals(true, onMain)
        val weather = WKApplication.clickInEditData.weather
        assertTrue(weather.weather, weather.weather in listOf("晴", "多云", "阴", "小雨"))
        assertEquals(weather.humidity + "%", WKApplication.clickInEditData.humidity.body)
    }
}
