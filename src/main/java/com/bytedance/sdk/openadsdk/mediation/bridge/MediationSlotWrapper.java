/*
 * Reads one slot entry through its Bridge, with no caching. Count, request config and network
 * names each come from a single call with a fixed id, 271044 to 271046. showAds in
 * MediationAdapterBridge receives a list of these, one for each Bridge in the incoming list.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.params.AdRequestParams;

import java.util.List;

public class MediationSlotWrapper {
    private Bridge bridge;

    public MediationSlotWrapper(Bridge bridge) {
        this.bridge = bridge == null ? com.bykv.b.b.b.b.c.OooO0Oo : bridge;
    }


    public int getCount() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        // The int reply is unboxed, so the bridge must return a non-null value.
        return bridge.call(271044, builder.OooOO0o(), int.class);
    }

    public AdRequestParams getConfig() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        ValueSet vs = bridge.call(271045, builder.OooOO0o(), ValueSet.class);
        // The reply is wrapped even when it is null.
        return new AdRequestParams(vs);
    }


    public List<String> getNetworkNames() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        // The raw List is returned unchecked as List<String>.
        List names = bridge.call(271046, builder.OooOO0o(), List.class);
        return names;
    }

}
