/*
 * Converts between slot objects and keyed ValueSets. buildValueSet flattens a slot's getter values
 * under numeric keys, then searches the slot's own fields for a ValueSet and carries over its
 * bridge and ad-slot entries. withSlotId rewrites key 260022 on an existing set. An instance wraps
 * one ValueSet, and getAdInfo wraps the bridge stored under 8260028 (or 260026) as a
 * MediationAdInfo, so a set from buildValueSet is found at the first key getAdInfo checks.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;
import com.bytedance.sdk.openadsdk.bridge.params.c;

import java.lang.reflect.Field;

public class MediationSlotConfig extends c {

    private final ValueSet valueSet;

    public static final ValueSet buildValueSet(c slot) {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO00o();
        if (slot == null) {
            // A null slot returns at once with no keys added, which also skips the field scan.
            return builder.OooOO0o();
        }

        builder.OooO(260001, slot.g());
        builder.OooO(260002, slot.im());
        builder.OooO(260003, slot.dj());
        builder.OooO(260004, slot.bi());
        builder.OooOO0(260005, slot.of());
        builder.OooO0o0(260006, slot.jk());
        builder.OooO0o0(260007, slot.rl());
        // Keys 7 and 8 repeat the 260006 and 260007 values, and keys 10 and 9 repeat 260008 and
        // 260009, so each value sits under both numberings.
        builder.OooO0o0(7, slot.jk());
        builder.OooO0o0(8, slot.rl());
        builder.OooO0Oo(260008, slot.n());
        builder.OooO0Oo(260009, slot.ou());
        builder.OooO0Oo(10, slot.n());
        builder.OooO0Oo(9, slot.ou());
        builder.OooOO0(260010, slot.yx());
        builder.OooOO0(260011, slot.r());
        builder.OooO0o0(2600012, slot.d());
        builder.OooO(260013, slot.a());
        builder.OooO(260014, slot.x());
        builder.OooO0o0(260015, slot.hh());
        builder.OooO0o0(260016, slot.ak());
        builder.OooO0oo(260017, slot.dc());
        builder.OooO0o0(260018, slot.jp());
        builder.OooO(260019, slot.l());
        builder.OooO0o0(260020, slot.t());
        builder.OooO(260021, slot.xc());
        builder.OooO(260022, slot.os());
        builder.OooO0oo(260023, slot.i());
        // Look for a ValueSet held in one of the slot's own fields
        ValueSet vs = (ValueSet) null;
        // Any reflection failure ends the scan silently and keeps whatever ValueSet was found
        // before it.
        try {

            // Only fields declared on the slot's runtime class are scanned, not inherited ones; if
            // several hold a ValueSet, the last in the order getDeclaredFields returns wins.
            Field[] fs = slot.getClass().getDeclaredFields();

            for (Field f : fs) {
                f.setAccessible(true);
                if (f.get(slot) instanceof ValueSet) {
                    vs =  (ValueSet) f.get(slot);
                }
                // Access is switched back off after each field is read.
                f.setAccessible(false);
            }

        } catch (Exception ignored){
        }

        if (vs != null) {
            // The bridge found in the nested set under 8260028 or 260026 is stored under 8260028,
            // whichever key it came from.
            builder.OooO0oo(8260028, extractBridge(vs));
            builder.OooO0oo(260027, vs.objectValue(260027, IMediationAdSlot.class));
        }

        builder.OooO(260024, slot.yy());
        builder.OooO0o0(260025, slot.p());
        // Key 260008 is written a second time here, with the same value as before.
        builder.OooO0Oo(260008, slot.n());
        return builder.OooOO0o();
    }

    private static Bridge extractBridge(ValueSet set) {
        Bridge bridge = null;
        if (set != null) {
            // Key 8260028 is tried first and 260026 only if that gives null; an error on the
            // fallback lookup leaves the result null.
            bridge = set.objectValue(8260028, Bridge.class);
            // try the alternate key
            if (bridge == null)
                try {
                    bridge = set.objectValue(260026, Bridge.class);
                } catch (Throwable throwable){
                }
        }
        return bridge;
    }

    public static ValueSet withSlotId(ValueSet set, String slotId) {
        // This starts from the given set and puts slotId under 260022, the key buildValueSet fills
        // from slot.os().
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooOO0O(set);
        builder.OooO(260022, slotId);
        return builder.OooOO0o();
    }

    public MediationAdInfo getAdInfo() {
        // When neither bridge key is present this returns null, rather than a MediationAdInfo over
        // the default bridge.
        Bridge bridge = extractBridge(this.valueSet);
        if (bridge != null)
            return new MediationAdInfo(bridge);
        return null;
    }

    public ValueSet getValueSet() {
        return this.valueSet;
    }

    public MediationSlotConfig(ValueSet valueSet) {
        super(valueSet);
        // The parent receives the raw argument, possibly null, while this field gets the builder
        // class's default in place of null.
        this.valueSet = valueSet == null ? com.bykv.b.b.b.b.c.OooO0OO : valueSet;
    }
}
