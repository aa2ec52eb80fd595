/*
 * Receives event 122101 and hands its condition and callback to a RewardAdPlayAgainController, as
 * the receiving side of PlayAgainSender. Slot 0 is read as an int and slot 1 as a Bridge, which is
 * wrapped so the controller can answer through it. call returns null for every code.
 */
package com.bytedance.sdk.openadsdk.reward.listener;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * “再看一个”桥接分发器。
 * 将收到的桥接调用转交给 TTRewardVideoAd.RewardAdPlayAgainController
 */
public class RewardPlayAgainBridge implements Bridge {

    private final TTRewardVideoAd.RewardAdPlayAgainController listener;
    private ValueSet valueSet;

    public RewardPlayAgainBridge(TTRewardVideoAd.RewardAdPlayAgainController listener) {
        this.listener = listener;
        this.valueSet = c.OooO0OO;
    }

    public void afterCall(int type, ValueSet v, Class cls) {
    }

    @Override
    public <T> T call(int type, ValueSet v, Class<T> cls) {
        // Without a controller the call returns before afterCall runs.
        if (this.listener == null) {
            return null;
        }
        switch (type) {
            case 122101:
                int condition = v.intValue(0);
                //获取另一侧传过来的回调桥接器
                Bridge tta = v.objectValue(1, Bridge.class);
                //将桥接器包装成回调对象
                com.bytedance.sdk.openadsdk.rewardvideo.callback.RewardAdPlayAgainBridge auctionBridge = new com.bytedance.sdk.openadsdk.rewardvideo.callback.RewardAdPlayAgainBridge(tta);
                this.listener.getPlayAgainCondition(condition, auctionBridge);
                break;

        }
        // Codes other than 122101 skip the controller but still reach the afterCall hook.
        afterCall(type, v, cls);
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
