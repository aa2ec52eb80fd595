/*
 * Implements the play-again controller callback by forwarding the condition bundle over a Bridge
 * as id 123101 in slot 0, which RewardBundleBridge unpacks into its own onConditionReturn.
 */
package com.bytedance.sdk.openadsdk.rewardvideo.callback;

import android.os.Bundle;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardAdPlayAgainBridge implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {

    private final Bridge bridge;

    public RewardAdPlayAgainBridge(Bridge bridge) {
        // A null argument is swapped for c.OooO0Oo rather than stored as null.
        this.bridge = bridge == null ? com.bykv.b.b.b.b.c.OooO0Oo : bridge;
    }

    @Override
    public void onConditionReturn(Bundle bundle) {
        com.bykv.b.b.b.b.c values = com.bykv.b.b.b.b.c.OooO0O0(1);
        values.OooO0oo(0, bundle);
        bridge.call(123101, values.OooOO0o() , Void.class);
    }
}
