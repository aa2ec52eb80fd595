/*
 * Exposes an ad's state by querying a Bridge, keeping no state beyond it, so every getter goes to
 * the bridge again. Each getter sends its own fixed call id and returns the typed reply; most pass
 * an argument set from the same builder call. getSlotConfig and getRequestInfo instead pass a null
 * argument set, wrap the returned Bridge in another view object, and give null when the bridge
 * returns none. The primitive getters unbox the reply, so the bridge must answer those ids with a
 * non-null value of the requested type.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

public class MediationAdInfo {
    /**
     * Every getter calls through this field, and the constructor keeps it non-null.
     */
    private final Bridge bridge;

    public MediationAdInfo(Bridge bridge) {
        // A null bridge is swapped for a static default from the builder class, so the getters
        // need no null check on the field.
        this.bridge = bridge == null ? com.bykv.b.b.b.b.c.OooO0Oo : bridge;
    }

    public int getAdType() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        // The reply is unboxed on return, so a null reply throws NullPointerException; the same
        // holds for every int, boolean and float getter here.
        Integer result = bridge.call(266104, builder.OooOO0o(), int.class);
        return result;
    }

    public boolean isReady() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        Boolean result = bridge.call(266001, builder.OooOO0o(), boolean.class);
        return result;
    }

    public Map<String, Object> getExtras() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        // The raw Map from the bridge is returned unchecked as Map<String, Object>, and its
        // entries are not validated.
        Map result = bridge.call(266006, builder.OooOO0o(), Map.class);
        return result;
    }

    public boolean isClicked() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        Boolean result = bridge.call(266002, builder.OooOO0o(), boolean.class);
        return result;
    }

    public String getNetworkName() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        String result = bridge.call(266103, builder.OooOO0o(), String.class);
        return result;
    }

    public boolean isBidding() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        Boolean result = bridge.call(266005, builder.OooOO0o(), boolean.class);
        return result;
    }

    public boolean isEnabled() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        Boolean result = bridge.call(266003, builder.OooOO0o(), boolean.class);
        return result;
    }

    public float getEcpm() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        Float result = bridge.call(266004, builder.OooOO0o(), float.class);
        return result;
    }

    public String getPlacementId() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        String result = bridge.call(266008, builder.OooOO0o(), String.class);
        return result;
    }

    public com.bytedance.sdk.openadsdk.mediation.ad.b.c.b.c getSlotConfig() {
        // The argument set is null here, unlike in the scalar getters; a null reply means no
        // config and yields null.
        Bridge configBridge = bridge.call(266101, (ValueSet)null, Bridge.class);
        if (configBridge != null)
            return new com.bytedance.sdk.openadsdk.mediation.ad.b.c.b.c(configBridge);
        return null;
    }

    public boolean isRewarded() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        Boolean result = bridge.call(266007, builder.OooOO0o(), boolean.class);
        return result;
    }

    public float getSlotWidth() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        Float result = bridge.call(266010, builder.OooOO0o(), float.class);
        return result;
    }

    public com.bytedance.sdk.openadsdk.mediation.ad.b.c.b.g getRequestInfo() {
        // This follows the same pattern as getSlotConfig but with id 266102, returning null when
        // the bridge has no request info.
        Bridge infoBridge = bridge.call(266102, (ValueSet)null, Bridge.class);
        if (infoBridge != null)
            return new com.bytedance.sdk.openadsdk.mediation.ad.b.c.b.g(infoBridge);
        return null;
    }

    public boolean isFullScreen() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        Boolean result = bridge.call(266009, builder.OooOO0o(), boolean.class);
        return result;
    }

    public float getPrice() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        // This id is separate from getEcpm's 266004, so the two floats come from distinct calls.
        Float result = bridge.call(266011, builder.OooOO0o(), float.class);
        return result;
    }
}
