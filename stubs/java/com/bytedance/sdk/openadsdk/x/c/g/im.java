// Stand-in for the ad SDK's obfuscated internal wrapper (not served): only the constructor is called.
package com.bytedance.sdk.openadsdk.x.c.g;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class im {
    protected final ValueSet value;

    public im(ValueSet value) {
        this.value = value;
    }
}
