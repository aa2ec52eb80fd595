// Stand-in for the ad mediation SDK (GroMore, not served): only the members the GDT adapter calls.
package com.bytedance.msdk.adapter.gdt;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;

/** The GDT native-ad loader the mediation layer hands to the adapter. */
public class GdtNativeLoader extends MediationAdLoaderImpl {
    public GdtNativeLoader(String adnId, Bridge mediationCallback) {
        super(adnId, mediationCallback);
    }
}
