// Stand-in for the ad SDK's obfuscated internal wrapper (not served): only the constructor is called.
package com.bytedance.sdk.openadsdk.mediation.ad.b.c.b;

import com.bykv.vk.openvk.api.proto.Bridge;

public class g {
    protected final Bridge value;

    public g(Bridge value) {
        this.value = value;
    }
}
