// Stand-in for the ad SDK's internal video player listener (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.video.api.bridge.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;

public class VideoPlayerListener {
    protected final Bridge bridge;

    public VideoPlayerListener(Bridge bridge) {
        this.bridge = bridge;
    }
}
