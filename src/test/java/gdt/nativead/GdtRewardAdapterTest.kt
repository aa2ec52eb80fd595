package gdt.nativead

import android.app.Activity
import android.os.Looper
import com.bykv.b.b.b.b.c
import com.bykv.vk.openvk.api.proto.Bridge
import com.bykv.vk.openvk.api.proto.ValueSet
import com.bytedance.msdk.adapter.gdt.GdtRewardLoader
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The GDT rewarded-video adapter loads through the GDT stand-in and reports load, show and reward to the mediation bridges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GdtRewardAdapterTest {

    @Test
    fun rewardedVideoLoadsShowsAndRewards() {
        val reports = mutableListOf<Int>()
        val mediationCallback = object : Bridge {
            override fun <T> call(id: Int, args: ValueSet, returnType: Class<T>): T? { reports.add(id); return null }
            override fun values(): ValueSet = c.OooO0OO
        }
        val adCallback = MediationAdLoaderImpl.AdCallback()
        val slot = MediationAdSlotValueSet().apply { setADNId("gdt-reward-1"); rewardName = "free try"; rewardAmount = 1; userId = "u-1" }
        val adapter = GdtRewardAdapter(slot, adCallback, GdtRewardLoader("gdt-reward-1", mediationCallback))

        adapter.startLoad(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(MediationAdLoaderImpl.LOAD_SUCCESS, GdtRewardLoader.LOAD_CACHED), reports)
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY,
            adapter.call(8121, c.OooO0OO, MediationConstant.AdIsReadyStatus::class.java))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        adapter.call(8113, c.OooO0O0(1).OooO0oo(20033, activity).OooOO0o(), Void::class.java)
        assertEquals(listOf(8230, 8231, 8118, 8116), adCallback.events)
        val reward = adCallback.values[1]
        assertEquals(true, reward.booleanValue(8017))
        assertEquals(1, reward.intValue(8018))
        assertEquals("free try", reward.objectValue(8019, String::class.java))
        assertEquals("u-1", (reward.objectValue(8020, Map::class.java))!!["userId"])
        // a shown video is spent
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY,
            adapter.call(8121, c.OooO0OO, MediationConstant.AdIsReadyStatus::class.java))
        adapter.call(8109, c.OooO0OO, Void::class.java)
        assertSame(true, adapter.call(8120, c.OooO0OO, Boolean::class.java))
    }
}
