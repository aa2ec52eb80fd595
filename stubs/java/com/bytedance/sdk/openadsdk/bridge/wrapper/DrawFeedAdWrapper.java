// Stand-in for the ad SDK's internal ad wrapper (not served): holds the ad's Bridge; shows nothing.
package com.bytedance.sdk.openadsdk.bridge.wrapper;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class DrawFeedAdWrapper implements TTDrawFeedAd {
    private final Bridge bridge;

    public DrawFeedAdWrapper(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public void setExpressRenderListener(MediationExpressRenderListener listener) {
    }

    @Override
    public void render() {
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return null;
    }
}
