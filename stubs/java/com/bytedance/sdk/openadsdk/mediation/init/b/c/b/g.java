// Stand-in for the ad SDK's obfuscated internal wrapper (not served): only the constructor is called.
package com.bytedance.sdk.openadsdk.mediation.init.b.c.b;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class g {
    protected final ValueSet value;

    public g(ValueSet value) {
        this.value = value;
    }
}
