// Stand-in for the ad SDK's internal ad wrapper (not served): holds the ad's Bridge; shows nothing.
package com.bytedance.sdk.openadsdk.bridge.wrapper;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class NativeExpressAdWrapper implements TTNativeExpressAd {
    private final Bridge bridge;
    private ExpressAdInteractionListener listener;

    public NativeExpressAdWrapper(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public ExpressAdInteractionListener getExpressInteractionListener() {
        return listener;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return null;
    }
}
