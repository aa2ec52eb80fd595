package gdt.nativead

import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.bykv.b.b.b.b.c
import com.bykv.vk.openvk.api.proto.Bridge
import com.bykv.vk.openvk.api.proto.ValueSet
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The GDT adapter loads a native ad through the GDT stand-in and reports it to the mediation callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GdtNativeAdapterTest {
    private val reports = mutableListOf<Pair<Int, ValueSet>>()
    private val mediationCallback = object : Bridge {
        override fun <T> call(id: Int, args: ValueSet, returnType: Class<T>): T? { reports.add(id to args); return null }
        override fun values(): ValueSet = c.OooO0OO
    }

    @Test
    fun nativeAdLoadsBindsAndReportsShowAndClick() {
        val context = RuntimeEnvironment.getApplication()
        val loader = GdtNativeLoader("gdt-pos-1", mediationCallback)
        val slot = MediationAdSlotValueSet().apply { setADNId("gdt-pos-1"); isExpress = false; adCount = 1 }

        GdtNativeAdapter(loader).loadAd(context, slot)
        shadowOf(Looper.getMainLooper()).idle()

        val (id, args) = reports.single()
        assertEquals(MediationAdLoaderImpl.LOAD_SUCCESS, id)
        val adCallback = args.objectValue(0, List::class.java)!!.single() as MediationAdLoaderImpl.AdCallback
        assertEquals(listOf(MediationNativeAd.EVENT_AD, MediationNativeAd.EVENT_VALUES), adCallback.events)
        val ad = adCallback.values[0].objectValue(0, GdtNativeUnifiedAd::class.java)!!
        assertEquals("Ad", ad.values().objectValue(8045, String::class.java))
        assertEquals(3, ad.values().intValue(8060))
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY,
            ad.call(8121, c.OooO0OO, MediationConstant.AdIsReadyStatus::class.java))

        // the app's ad layout is bound: its views move into GDT's container, exposure and click reach the callback
        val root = FrameLayout(context)
        val cta = Button(context)
        root.addView(cta)
        ad.call(8159, c.OooO00o().OooO0oo(8067, root).OooO0oo(8068, mutableListOf(cta)).OooOO0o(), Void::class.java)
        val container = root.getChildAt(0) as NativeAdContainer
        assertSame(cta, container.getChildAt(0))
        shadowOf(Looper.getMainLooper()).idle()
        cta.performClick()
        assertEquals(listOf(MediationNativeAd.EVENT_SHOW, MediationNativeAd.EVENT_CLICK), adCallback.events.drop(2))

        ad.call(8109, c.OooO0OO, Void::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, ad.call(8120, c.OooO0OO, Boolean::class.java))
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY,
            ad.call(8121, c.OooO0OO, MediationConstant.AdIsReadyStatus::class.java))
    }

    @Test
    fun expressAdLoadsItsViewsAndRenders() {
        val context = RuntimeEnvironment.getApplication()
        val slot = MediationAdSlotValueSet().apply { setADNId("gdt-pos-3"); isExpress = true; adCount = 2 }

        GdtNativeAdapter(GdtNativeLoader("gdt-pos-3", mediationCallback)).loadAd(context, slot)
        shadowOf(Looper.getMainLooper()).idle()

        val (id, args) = reports.single()
        assertEquals(MediationAdLoaderImpl.LOAD_SUCCESS, id)
        val adCallbacks = args.objectValue(0, List::class.java)!!.map { it as MediationAdLoaderImpl.AdCallback }
        assertEquals(2, adCallbacks.size)
        val ad = adCallbacks[0].values[0].objectValue(0, GdtNativeExpressAd::class.java)!!
        val root = FrameLayout(context)
        ad.call(8159, c.OooO00o().OooO0oo(8067, root).OooOO0o(), Void::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ad", ((root.getChildAt(0) as NativeExpressADView).getChildAt(0) as TextView).text)
        assertEquals(listOf(MediationNativeAd.EVENT_AD, GdtNativeExpressAd.EVENT_RENDER_SUCCESS), adCallbacks[0].events)
    }

    @Test
    fun noAdIsReportedAsLoadFailure() {
        val adapter = GdtNativeAdapter(GdtNativeLoader("gdt-pos-2", mediationCallback))
        adapter.unifiedListener.onNoAD(AdError(5004, "no ad"))
        adapter.unifiedListener.onNoAD(null)
        adapter.unifiedListener.onADLoaded(emptyList())

        assertTrue(reports.all { it.first == MediationAdLoaderImpl.LOAD_FAIL })
        assertEquals(listOf(5004, 80001, 80001), reports.map { it.second.intValue(0) })
        assertEquals("no ad", reports[0].second.objectValue(1, String::class.java))
    }

    @Test
    fun expressLoadWhoseOnlyViewWasDestroyedIsReportedAsLoadFailure() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = GdtNativeAdapter(GdtNativeLoader("gdt-pos-4", mediationCallback))
        val destroyFirst = object : NativeExpressAD.NativeExpressADListener by adapter.expressListener {
            override fun onADLoaded(views: List<NativeExpressADView>) {
                views.forEach { it.destroy() }
                adapter.expressListener.onADLoaded(views)
            }
        }

        NativeExpressAD(context, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "gdt-pos-4", destroyFirst).loadAD(1)
        shadowOf(Looper.getMainLooper()).idle()

        val (id, args) = reports.single()
        assertEquals(MediationAdLoaderImpl.LOAD_FAIL, id)
        assertEquals(80001, args.intValue(0))
    }
}
