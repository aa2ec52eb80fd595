// Stand-in for the ad SDK's obfuscated internal wrapper (not served): only the constructor is called.
package com.bytedance.sdk.openadsdk.mediation.ad.b.c.b;

import com.bykv.vk.openvk.api.proto.Bridge;

public class c {
    protected final Bridge value;

    public c(Bridge value) {
        this.value = value;
    }
}
