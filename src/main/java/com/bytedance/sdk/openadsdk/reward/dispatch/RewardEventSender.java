/*
 * Turns reward-video events into bridge calls. Each method builds a value set sized to its
 * argument count, fills numbered slots and calls the bridge with a fixed event code and
 * Void.class. The codes 121101 to 121108 and the slot orders match the cases
 * RewardAdInteractionBridge decodes, so a change on one side needs the same change on the other.
 */
package com.bytedance.sdk.openadsdk.reward.dispatch;

import android.os.Bundle;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * 激励视频事件的发送端。
 * 将各事件打包后通过桥接发送；桥接为空时使用默认桥接
 */
public class RewardEventSender {

    private final Bridge bridge;

    public RewardEventSender(Bridge bridgeField) {
        this.bridge = (bridgeField == null ? c.OooO0Oo : bridgeField);
    }

    public void sendShow() {
        c valueSet = c.OooO0O0(0);
        bridge.call(121101, valueSet.OooOO0o(), Void.class);
    }

    /**
     * Slots 0 to 4 carry the verify flag, amount, name, code and message, and the receiver reads
     * them in this order with the same types.
     */
    public void sendRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
        c valueSet = c.OooO0O0(5);
        valueSet.OooOO0(0, rewardVerify);
        valueSet.OooO0o0(1, rewardAmount);
        valueSet.OooO(2, rewardName);
        valueSet.OooO0o0(3, code);
        valueSet.OooO(4, msg);
        bridge.call(121106, valueSet.OooOO0o(), Void.class);
    }

    public void sendRewardArrived(boolean rewardVerify, int rewardAmount, Bundle rewardBundle) {
        c valueSet = c.OooO0O0(3);
        valueSet.OooOO0(0, rewardVerify);
        valueSet.OooO0o0(1, rewardAmount);
        valueSet.OooO0oo(2, rewardBundle);
        bridge.call(121107, valueSet.OooOO0o(), Void.class);
    }

    /**
     * Events without arguments send an empty value set, so only the event code tells them apart.
     */
    public void sendSkipped() {
        c valueSet = c.OooO0O0(0);
        bridge.call(121108, valueSet.OooOO0o(), Void.class);
    }

    public void sendVideoBarClick() {
        c valueSet = c.OooO0O0(0);
        bridge.call(121102, valueSet.OooOO0o(), Void.class);
    }

    public void sendVideoError() {
        c valueSet = c.OooO0O0(0);
        bridge.call(121105, valueSet.OooOO0o(), Void.class);
    }

    public void sendClose() {
        c valueSet = c.OooO0O0(0);
        bridge.call(121103, valueSet.OooOO0o(), Void.class);
    }

    public void sendVideoComplete() {
        c valueSet = c.OooO0O0(0);
        bridge.call(121104, valueSet.OooOO0o(), Void.class);
    }

}
