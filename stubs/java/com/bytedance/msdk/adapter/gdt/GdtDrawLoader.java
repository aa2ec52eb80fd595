// Stand-in for the ad mediation SDK (GroMore, not served): the GDT draw-ad loader the mediation layer hands to the adapter.
package com.bytedance.msdk.adapter.gdt;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;

public class GdtDrawLoader extends MediationAdLoaderImpl {
    public GdtDrawLoader(String adnId, Bridge mediationCallback) {
        super(adnId, mediationCallback);
    }
}
