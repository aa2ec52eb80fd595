package com.bytedance.sdk.openadsdk.bridge.ad

import android.app.Activity
import android.os.Bundle
import com.bykv.b.b.b.b.c
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.bridge.invoker.RewardVideoAdInvoker
import com.bytedance.sdk.openadsdk.bridge.listener.RewardVideoAdListenerBridge
import com.bytedance.sdk.openadsdk.bridge.wrapper.RewardVideoAdWrapper
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.bid.info.BidInfo
import com.bytedance.sdk.openadsdk.reward.dispatch.PlayAgainSender
import com.bytedance.sdk.openadsdk.reward.dispatch.RewardEventSender
import com.bytedance.sdk.openadsdk.reward.listener.RewardAdInteractionBridge
import com.bytedance.sdk.openadsdk.reward.listener.RewardPlayAgainBridge
import com.bytedance.sdk.openadsdk.rewardvideo.stub.RewardBundleBridge
import com.bytedance.sdk.openadsdk.x.bridge.event.EventSender
import com.bytedance.sdk.openadsdk.x.bridge.event.TrackBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rewarded video's round trip between the SDK's ad object and the app's listeners, through the bridges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdBridgeBaseTest {

    /** The SDK side: a rewarded ad that plays at once when shown, and asks whether to play again. */
    private class PlayingAd : AdBridgeBase() {
        var events: RewardEventSender? = null
        var playAgain: PlayAgainSender? = null
        val conditions = mutableListOf<Bundle?>()

        override fun show(activity: Activity?) {
            events!!.sendShow()
            events!!.sendVideoComplete()
            events!!.sendRewardArrived(true, 1, Bundle().apply { putString("reward_name", "try") })
            playAgain!!.requestPlayAgainCondition(1, object : RewardBundleBridge() {
                override fun onConditionReturn(callerBundle: Bundle?) {
                    conditions.add(callerBundle)
                }
            })
            events!!.sendClose()
        }

        override fun setInteractionListener(rewardEventSender: RewardEventSender?) { events = rewardEventSender }
        override fun setConfig(playAgainSender: PlayAgainSender?) { playAgain = playAgainSender }
        override fun buildValues() = 0
        override fun getExtras(): Map<String, Any> = emptyMap()
        override fun getBidInfo(): BidInfo? = null
        override fun getLevel() = 0
        override fun getDuration() = 15_000L
        override fun setMuted(isMute: Boolean) {}
        override fun showWithScene(activity: Activity?, ritScenes: TTAdConstant.RitScenes?, scenes: String?) {}
        override fun setPlayerListener(rewardEventSender: RewardEventSender?) {}
        override fun setTrackListener(trackBridge: TrackBridge?) {}
        override fun setVolume(volume: Double?) {}
        override fun reportVolume(volume: Double?, spaceParam: String?, format: String?) {}
        override fun setPlaybackRate(rate: Double?) {}
        override fun setPlayerListener(sender: EventSender?) {}
    }

    @Test
    fun rewardedVideoLoadsShowsAndRewardsThroughTheBridges() {
        val calls = mutableListOf<String>()
        var loaded: TTRewardVideoAd? = null
        val loadListener = object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) { calls.add("error $code $message") }
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) { loaded = ad; calls.add("load") }
            override fun onRewardVideoCached() { calls.add("cached") }
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) { calls.add("cached ad") }
        }
        val ad = PlayingAd()
        // the SDK reports the load to the app's listener
        val invoker = RewardVideoAdInvoker(RewardVideoAdListenerBridge(loadListener))
        invoker.notifyLoaded(ad)
        invoker.notifyVideoCached(ad)
        assertEquals(listOf("load", "cached ad"), calls)
        assertSame(ad, (loaded as RewardVideoAdWrapper).bridge)

        // the app hands its listeners to the ad over the bridge, then shows it
        val interaction = object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() { calls.add("show") }
            override fun onAdVideoBarClick() { calls.add("bar") }
            override fun onAdClose() { calls.add("close") }
            override fun onVideoComplete() { calls.add("complete") }
            override fun onVideoError() { calls.add("video error") }
            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                calls.add("reward $isRewardValid $rewardType ${extraInfo?.getString("reward_name")}")
            }
            override fun onSkippedVideo() { calls.add("skip") }
        }
        val playAgain = object : TTRewardVideoAd.RewardAdPlayAgainController {
            override fun getPlayAgainCondition(nextPlayAgainCount: Int, callback: TTRewardVideoAd.RewardAdPlayAgainController.Callback) {
                calls.add("play again? $nextPlayAgainCount")
                callback.onConditionReturn(Bundle().apply { putBoolean("play_again_allow", false) })
            }
        }
        calls.clear()
        ad.call(120102, c.OooO0O0(1).OooO0oo(0, RewardAdInteractionBridge(interaction)).OooOO0o(), Void::class.java)
        ad.call(120103, c.OooO0O0(1).OooO0oo(0, RewardPlayAgainBridge(playAgain)).OooOO0o(), Void::class.java)
        ad.call(120105, c.OooO0O0(1).OooOO0o(), Void::class.java)

        assertEquals(listOf("show", "complete", "reward true 1 try", "play again? 1", "close"), calls)
        assertEquals(false, ad.conditions.single()!!.getBoolean("play_again_allow", true))
        // the ad's own values read through the bridge
        assertEquals(15_000L, ad.values().longValue(120004))
    }
}
