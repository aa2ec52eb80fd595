// Stand-in for the ad mediation SDK (GroMore, not served): only the members the GDT adapter calls.
// A native ad as the mediation layer sees it: a Bridge that tells its per-ad callback bridge what happens (the
// stand-in's own event ids below; the first call hands the callback the ad itself) and publishes its values.
package com.bytedance.sdk.openadsdk.mediation.bridge.native_ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;

public abstract class MediationNativeAd implements Bridge {
    public static final int EVENT_AD = 100, EVENT_VALUES = 101, EVENT_SHOW = 102, EVENT_CLICK = 103,
            EVENT_VIDEO_START = 104, EVENT_VIDEO_PAUSE = 105, EVENT_VIDEO_RESUME = 106,
            EVENT_VIDEO_COMPLETE = 107, EVENT_VIDEO_ERROR = 108;

    protected final MediationAdLoaderImpl loader;
    protected final Bridge adCallback;
    private ValueSet values = c.OooO0OO;
    private double cpm;
    private int imageMode;

    public MediationNativeAd(MediationAdLoaderImpl loader, Bridge adCallback) {
        this.loader = loader;
        this.adCallback = adCallback == null ? c.OooO0Oo : adCallback;
        send(EVENT_AD, c.OooO0O0(1).OooO0oo(0, this).OooOO0o());
    }

    private void send(int id, ValueSet args) {
        adCallback.call(id, args, Void.class);
    }

    public void notifyNativeValue(ValueSet set) {
        values = set == null ? c.OooO0OO : set;
        Object mode = values.objectValue(8060, Integer.class);
        imageMode = mode == null ? 0 : (Integer) mode;
        send(EVENT_VALUES, values);
    }

    public void notifyOnShowAd() { send(EVENT_SHOW, c.OooO0OO); }
    public void notifyOnClickAd() { send(EVENT_CLICK, c.OooO0OO); }
    public void notifyOnVideoStart() { send(EVENT_VIDEO_START, c.OooO0OO); }
    public void notifyOnVideoPause() { send(EVENT_VIDEO_PAUSE, c.OooO0OO); }
    public void notifyOnVideoResume() { send(EVENT_VIDEO_RESUME, c.OooO0OO); }
    public void notifyOnVideoComplete() { send(EVENT_VIDEO_COMPLETE, c.OooO0OO); }

    public void notifyOnVideoError(int code, String message) {
        send(EVENT_VIDEO_ERROR, c.OooO0O0(2).OooO0o0(0, code).OooO(1, message).OooOO0o());
    }

    public boolean isClientBidding() { return loader != null && loader.isClientBidding(); }
    public boolean isServerBidding() { return loader != null && loader.isServerBidding(); }
    public boolean isMultiBidding() { return loader != null && loader.isMultiBidding(); }

    public double getCpm() { return cpm; }
    public void setCpm(double cpm) { this.cpm = cpm; }

    public int getImageMode() { return imageMode; }

    @Override
    public ValueSet values() {
        return values;
    }
}
