// Stand-in for the ad mediation SDK (GroMore, not served): only the members the GDT adapter calls.
// The loader reports a load to the mediation callback Bridge it was made with: LOAD_SUCCESS with the ads' bridges at
// key 0, LOAD_FAIL with code at 0 and message at 1 (the stand-in's own ids). getGMBridge() makes the per-ad callback
// bridge, which records every event the ad sends (id and values).
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.ArrayList;
import java.util.List;

public class MediationAdLoaderImpl {
    public static final int LOAD_SUCCESS = 1;
    public static final int LOAD_FAIL = 2;

    private final String adnId;
    private final Bridge callback;
    private String adm;
    private int biddingType;

    public MediationAdLoaderImpl(String adnId, Bridge callback) {
        this.adnId = adnId;
        this.callback = callback == null ? c.OooO0Oo : callback;
    }

    public String getAdnId() {
        return adnId;
    }

    public String getAdm() {
        return adm;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    /** 0: none, 1: client bidding, 2: server bidding, 3: multi bidding. */
    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public boolean isClientBidding() {
        return biddingType == 1;
    }

    public boolean isServerBidding() {
        return biddingType == 2;
    }

    public boolean isMultiBidding() {
        return biddingType == 3;
    }

    public Bridge getGMBridge() {
        return new AdCallback();
    }

    public void notifyAdSuccess(List<Bridge> ads) {
        callback.call(LOAD_SUCCESS, c.OooO0O0(1).OooO0oo(0, ads).OooOO0o(), Void.class);
    }

    public void notifyAdFailed(int code, String message) {
        callback.call(LOAD_FAIL, c.OooO0O0(2).OooO0o0(0, code).OooO(1, message).OooOO0o(), Void.class);
    }

    /** The per-ad callback: the events the ad sends, in order. */
    public static class AdCallback implements Bridge {
        public final List<Integer> events = new ArrayList<>();
        public final List<ValueSet> values = new ArrayList<>();

        @Override
        public <T> T call(int id, ValueSet args, Class<T> returnType) {
            events.add(id);
            values.add(args);
            return null;
        }

        @Override
        public ValueSet values() {
            return c.OooO0OO;
        }
    }
}
