// Stand-in for the ad SDK's internal ad wrapper (not served): holds the ad's Bridge; shows nothing.
package com.bytedance.sdk.openadsdk.bridge.wrapper;

import android.app.Activity;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class RewardVideoAdWrapper implements TTRewardVideoAd {
    private final Bridge bridge;

    public RewardVideoAdWrapper(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return null;
    }
}
