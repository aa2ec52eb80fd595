/*
 * Packs a price and a RewardBundleBridge into slots 0 and 1 and sends them as event 122101, which
 * RewardPlayAgainBridge reads back as an int condition and a callback bridge.
 */
package com.bytedance.sdk.openadsdk.reward.dispatch;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.rewardvideo.stub.RewardBundleBridge;

public class PlayAgainSender {

    private final Bridge bridge;

    public PlayAgainSender(Bridge bridgeField) {
        this.bridge = (bridgeField == null ? c.OooO0Oo : bridgeField);
    }

    public void requestPlayAgainCondition(int price,RewardBundleBridge auctionField) {
        c valueSet = c.OooO0O0(2);
        valueSet.OooO0o0(0, price);
        valueSet.OooO0oo(1, auctionField);
        bridge.call(122101, valueSet.OooOO0o(), Void.class);
    }


}
