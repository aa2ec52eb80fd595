// Stand-in for the ad mediation SDK (GroMore, not served): only the members the GDT adapter calls.
// A full-screen ad as the mediation layer sees it: a Bridge with its slot, its per-ad callback bridge, price and
// level tag.
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public abstract class MediationBaseAdBridge implements Bridge {
    protected final MediationAdSlotValueSet adSlot;
    protected final Bridge adCallback;
    private double cpm;
    private String levelTag;

    public MediationBaseAdBridge(MediationAdSlotValueSet adSlot, Bridge adCallback) {
        this.adSlot = adSlot;
        this.adCallback = adCallback;
    }

    public abstract boolean hasDestroyed();

    public abstract MediationConstant.AdIsReadyStatus isReadyStatus();

    public abstract void onDestroy();

    public double getCpm() { return cpm; }
    public void setCpm(double cpm) { this.cpm = cpm; }
    public String getLevelTag() { return levelTag; }
    public void setLevelTag(String levelTag) { this.levelTag = levelTag; }
}
