// Stand-in for the ad SDK's internal ad wrapper (not served): holds the ad's Bridge; shows nothing.
package com.bytedance.sdk.openadsdk.bridge.wrapper;

import android.app.Activity;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class FullScreenVideoAdWrapper implements TTFullScreenVideoAd {
    private final Bridge bridge;

    public FullScreenVideoAdWrapper(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return null;
    }
}
