package com.bytedance.sdk.openadsdk.mediation.init.config.values

import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.bytedance.sdk.openadsdk.mediation.init.config.reader.ConfigReader
import com.bytedance.sdk.openadsdk.mediation.init.config.reader.PrivacyConfigReader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The mediation init settings packed by the value-set builders are read back by the config readers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigValueSetBuilderTest {

    @Test
    fun privacyAndUserInfoSettingsPackAndReadBack() {
        var limitAds = true
        val privacy = object : IMediationPrivacyConfig {
            override fun getCustomAppList() = listOf("com.example.app")
            override fun getCustomDevImeis() = listOf("860000000000001")
            override fun isCanUseOaid() = false
            override fun isLimitPersonalAds() = limitAds
            override fun isProgrammaticRecommend() = true
        }
        val user = MediationConfigUserInfoForSegment().apply {
            userId = "u-42"; channel = "store"; subChannel = "spring"; age = 30; gender = "female"
            userValueGroup = "vip"; customInfos = mapOf("city" to "Hangzhou")
        }
        val config = object : IMediationConfig {
            override fun getPublisherDid() = "did-7"
            override fun isOpenAdnTest() = false
            override fun getMediationConfigUserInfoForSegment() = user
            override fun getLocalExtra(): Map<String, Any> = mapOf("scene" to "home")
            override fun getHttps() = true
            override fun getCustomLocalConfig() = JSONObject().put("rit", "1001")
            override fun getOpensdkVer() = "6.8.0"
            override fun isWxInstalled() = true
            override fun isSupportH265() = false
            override fun isSupportSplashZoomout() = true
            override fun wxAppId() = "wx-app"
        }

        val privacyReader = PrivacyConfigReader(PrivacyValueSetBuilder.convertPrivacyConfig(privacy))
        assertEquals(listOf("com.example.app"), privacyReader.customAppList)
        assertEquals(listOf("860000000000001"), privacyReader.customDevImeis)
        assertFalse(privacyReader.isCanUseOaid)
        assertTrue(privacyReader.isLimitPersonalAds)
        assertTrue(privacyReader.isProgrammaticRecommend)
        // the packed settings are read when asked, so a later change is seen
        limitAds = false
        assertFalse(privacyReader.isLimitPersonalAds)

        val reader = ConfigReader(ConfigValueSetBuilder.convertConfig(config))
        assertEquals("did-7", reader.publisherDid)
        assertFalse(reader.isOpenAdnTest)
        assertTrue(reader.isHttps)
        assertEquals("1001", reader.customLocalConfig.getString("rit"))
        assertEquals(mapOf("scene" to "home"), reader.localExtra)
        assertEquals("6.8.0", reader.opensdkVer)
        assertTrue(reader.isWxInstalled)
        assertFalse(reader.isSupportH265)
        assertTrue(reader.isSupportSplashZoomout)
        assertEquals("wx-app", reader.wxAppId)
        val userInfo = reader.userInfo!!
        assertEquals(listOf("u-42", "store", "spring", 30, "female", "vip", mapOf("city" to "Hangzhou")),
            listOf(userInfo.userId, userInfo.channel, userInfo.subChannel, userInfo.age, userInfo.gender,
                userInfo.userValueGroup, userInfo.customInfos))

        // no settings: the builders answer null and the readers read defaults
        assertNull(ConfigValueSetBuilder.convertConfig(null))
        assertNull(ConfigReader(null).userInfo)
        assertFalse(PrivacyConfigReader(PrivacyValueSetBuilder.convertPrivacyConfig(null)).isCanUseOaid)
    }
}
