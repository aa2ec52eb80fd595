// Stand-in for the ad SDK's obfuscated internal wrapper (not served): only the constructor is called.
package com.bytedance.sdk.openadsdk.mediation.b.c.b;

import com.bykv.vk.openvk.api.proto.Bridge;

public class b {
    protected final Bridge value;

    public b(Bridge value) {
        this.value = value;
    }
}
