package com.bytedance.sdk.openadsdk.bridge.listener

import android.view.View
import com.bykv.b.b.b.b.c
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.bridge.invoker.AdBridgeHandler
import com.bytedance.sdk.openadsdk.bridge.invoker.FullScreenVideoAdInvoker
import com.bytedance.sdk.openadsdk.bridge.invoker.NativeExpressAdInvoker
import com.bytedance.sdk.openadsdk.bridge.wrapper.FeedAdWrapper
import com.bytedance.sdk.openadsdk.dc.dislike.callback.DislikeCallbackBridge
import com.bytedance.sdk.openadsdk.dc.dislike.sender.DislikeBridgeSender
import com.bytedance.sdk.openadsdk.express.callback.ExpressVideoBridge
import com.bytedance.sdk.openadsdk.express.callback.NativeExpressAdBridge
import com.bytedance.sdk.openadsdk.express.sender.ExpressDismissSender
import com.bytedance.sdk.openadsdk.express.sender.ExpressVideoSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Load results and ad events sent by the SDK side reach the app's listeners through the listener bridges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListenerBridgeTest {

    @Test
    fun bannerExpressAdEventsReachTheAppListeners() {
        val calls = mutableListOf<String>()
        val view = View(RuntimeEnvironment.getApplication())
        val loadListener = object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) { calls.add("error $code $message") }
            override fun onNativeExpressAdLoad(ads: MutableList<out TTNativeExpressAd>?) { calls.add("load ${ads?.size}") }
        }
        NativeExpressAdInvoker(NativeExpressAdListenerBridge(loadListener)).notifyError(20001, "no fill")
        NativeExpressAdInvoker(NativeExpressAdListenerBridge(loadListener)).notifyLoaded(emptyList())

        val interaction = object : TTNativeExpressAd.AdInteractionListener {
            override fun onAdClicked(v: View?, type: Int) { calls.add("click $type") }
            override fun onAdShow(v: View?, type: Int) { assertSame(view, v); calls.add("show $type") }
            override fun onRenderFail(v: View?, msg: String?, code: Int) { calls.add("render fail $code $msg") }
            override fun onRenderSuccess(v: View?, width: Float, height: Float) { calls.add("rendered ${width}x$height") }
            override fun onAdDismiss() { calls.add("dismiss") }
        }
        val sender = ExpressDismissSender(NativeExpressAdBridge(interaction))
        sender.sendRenderSuccess(view, 320f, 50f)
        sender.sendAdShow(view, 1)
        sender.sendAdClicked(view, 1)
        sender.sendDismiss()

        val video = object : TTNativeExpressAd.ExpressVideoAdListener {
            override fun onVideoLoad() { calls.add("video load") }
            override fun onVideoError(errorCode: Int, extraCode: Int) { calls.add("video error $errorCode $extraCode") }
            override fun onVideoAdStartPlay() { calls.add("play") }
            override fun onVideoAdPaused() { calls.add("pause") }
            override fun onVideoAdContinuePlay() { calls.add("resume") }
            override fun onProgressUpdate(current: Long, duration: Long) { calls.add("progress $current/$duration") }
            override fun onVideoAdComplete() { calls.add("video complete") }
            override fun onClickRetry() { calls.add("retry") }
        }
        val videoSender = ExpressVideoSender(ExpressVideoBridge(video))
        videoSender.sendVideoStartPlay()
        videoSender.sendProgressUpdate(500L, 1500L)
        videoSender.sendVideoComplete()

        val dislike = object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() { calls.add("dislike shown") }
            override fun onSelected(position: Int, value: String?, enforce: Boolean) { calls.add("disliked $position $value $enforce") }
            override fun onCancel() { calls.add("dislike cancel") }
        }
        DislikeBridgeSender(DislikeCallbackBridge(dislike)).sendSelected(2, "not interested", true)

        assertEquals(listOf("error 20001 no fill", "load 0", "rendered 320.0x50.0", "show 1", "click 1", "dismiss",
            "play", "progress 500/1500", "video complete", "disliked 2 not interested true"), calls)
    }

    @Test
    fun feedAndFullScreenLoadsReachTheAppListeners() {
        val calls = mutableListOf<String>()
        var feed: List<TTFeedAd>? = null
        val feedListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) { calls.add("feed error $code $message") }
            override fun onFeedAdLoad(ads: MutableList<out TTFeedAd>?) { feed = ads; calls.add("feed load ${ads?.size}") }
        }
        val feedBridge = FeedAdListenerBridge(feedListener)
        AdBridgeHandler(feedBridge).notifyError(40000, "timeout")
        val ad = c.OooO0Oo
        feedBridge.call(164102, c.OooO0O0(1).OooO0oo(0, listOf(ad)).OooOO0o(), Void::class.java)
        assertSame(ad, (feed!!.single() as FeedAdWrapper).bridge)

        val fullScreen = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) { calls.add("full error $code $message") }
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) { calls.add("full load") }
            override fun onFullScreenVideoCached() { calls.add("full cached") }
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) { calls.add("full cached ad") }
        }
        val invoker = FullScreenVideoAdInvoker(FullScreenVideoAdListenerBridge(fullScreen))
        invoker.notifyError(-2, "network")
        invoker.notifyCached()

        assertEquals(listOf("feed error 40000 timeout", "feed load 1", "full error -2 network", "full cached"), calls)
    }
}
