// Stand-in for the ad mediation SDK (GroMore, not served): the GDT rewarded-video loader the mediation layer hands to
// the adapter. A loaded ad is reported as LOAD_SUCCESS (its callback bridge in a list at key 0, the ad at key 1), a
// cached video as LOAD_CACHED (callback bridge at 0, code at 1, message at 2).
package com.bytedance.msdk.adapter.gdt;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;

import java.util.Collections;

public class GdtRewardLoader extends MediationAdLoaderImpl {
    public static final int LOAD_CACHED = 3;
    private final Bridge mediationCallback;

    public GdtRewardLoader(String adnId, Bridge mediationCallback) {
        super(adnId, mediationCallback);
        this.mediationCallback = mediationCallback == null ? c.OooO0Oo : mediationCallback;
    }

    public void notifyAdSuccess(Bridge ad, Bridge adCallback) {
        mediationCallback.call(LOAD_SUCCESS, c.OooO0O0(2).OooO0oo(0, Collections.singletonList(adCallback)).OooO0oo(1, ad).OooOO0o(), Void.class);
    }

    public void notifyAdCache(Bridge adCallback, int code, String message) {
        mediationCallback.call(LOAD_CACHED, c.OooO0O0(3).OooO0oo(0, adCallback).OooO0o0(1, code).OooO(2, message).OooOO0o(), Void.class);
    }
}
