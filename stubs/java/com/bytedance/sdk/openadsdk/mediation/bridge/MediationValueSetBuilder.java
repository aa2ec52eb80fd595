// Stand-in for the ad mediation SDK (GroMore, not served): only the members the GDT adapter calls.
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class MediationValueSetBuilder {
    private final c builder = c.OooO00o();

    public static MediationValueSetBuilder create() {
        return new MediationValueSetBuilder();
    }

    public MediationValueSetBuilder add(int key, Object value) {
        builder.OooO0oo(key, value);
        return this;
    }

    public ValueSet build() {
        return builder.OooOO0o();
    }
}
