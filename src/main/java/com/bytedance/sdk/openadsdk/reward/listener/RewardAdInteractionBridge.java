/*
 * Receives bridge calls and turns each event code into one callback on a
 * RewardAdInteractionListener, decoding the two reward events from indexed slots of the incoming
 * value set. It is the receiving side of RewardEventSender: codes 121101 to 121108 map to show,
 * bar click, close, complete, error, reward verify, reward arrived and skipped. call always
 * returns null, and afterCall runs after each event that reaches a listener.
 */
package com.bytedance.sdk.openadsdk.reward.listener;

import android.os.Bundle;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 桥接分发器。
 * 将收到的桥接调用按事件编号分发给 TTRewardVideoAd.RewardAdInteractionListener
 */
public class RewardAdInteractionBridge implements Bridge {

    private final TTRewardVideoAd.RewardAdInteractionListener listener;
    private ValueSet valueSet;

    public RewardAdInteractionBridge(TTRewardVideoAd.RewardAdInteractionListener listener) {
        this.listener = listener;
        this.valueSet = c.OooO0OO;
    }

    /**
     * Empty hook run after each dispatched call; a subclass can override it to see the event code
     * and values.
     */
    public void afterCall(int type, ValueSet v, Class cls) {
    }

    @Override
    public <T> T call(int type, ValueSet v, Class<T> cls) {
        // With no listener every event is dropped before afterCall runs.
        if (this.listener == null) {
            return null;
        }
        switch (type) {
            case 121101:
                this.listener.onAdShow();
                break;
            case 121102:
                this.listener.onAdVideoBarClick();
                break;
            case 121103:
                this.listener.onAdClose();
                break;
            case 121104:
                this.listener.onVideoComplete();
                break;
            case 121105:
                this.listener.onVideoError();
                break;
            case 121106:
                boolean rewardVerify = v.booleanValue(0);
                int rewardAmount = v.intValue(1);
                String rewardName = v.objectValue(2, String.class);
                int code = v.intValue(3);
                String error = v.objectValue(4, String.class);
                this.listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, error);
                break;
            case 121107:
                boolean rewardVerify1 = v.booleanValue(0);
                int rewardAmount1 = v.intValue(1);
                Bundle bundle = v.objectValue(2, Bundle.class);
                this.listener.onRewardArrived(rewardVerify1, rewardAmount1, bundle);
                break;
            case 121108:
                this.listener.onSkippedVideo();
                break;

        }
        // Unknown codes pass through the switch without any callback but still reach afterCall.
        afterCall(type, v, cls);
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
