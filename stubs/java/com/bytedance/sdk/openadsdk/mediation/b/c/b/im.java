// Stand-in for the ad SDK's obfuscated internal wrapper (not served): only the constructor is called.
package com.bytedance.sdk.openadsdk.mediation.b.c.b;

import com.bykv.vk.openvk.api.proto.Bridge;

public class im {
    protected final Bridge value;

    public im(Bridge value) {
        this.value = value;
    }
}
