package com.garnoria.universalcamera.utils

import com.blankj.utilcode.util.LanguageUtils
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.main.mainOnTab
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MultiLanguageUtilTest {
    @Test
    fun screensUseTheAppliedLanguage() {
        val server = AppHost.install()
        RuntimeEnvironment.getApplication()
        LanguageUtils.applyLanguage(Locale.FRENCH)
        val main = mainOnTab(R.id.tabHome)
        assertEquals(Locale.FRENCH, main.resources.configuration.locales[0])
    }
}
