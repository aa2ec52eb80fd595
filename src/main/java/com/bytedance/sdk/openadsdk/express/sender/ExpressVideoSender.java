/*
 * Sends video lifecycle events to a Bridge using ids 152101 to 152107, which ExpressVideoBridge
 * reads back by the same ids and slot indices. Events without data fill no slots, while error and
 * progress put their two values in slots 0 and 1.
 */
package com.bytedance.sdk.openadsdk.express.sender;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;

public class ExpressVideoSender {

    private final Bridge bridge;


    public ExpressVideoSender(Bridge bridge) {
        // A null argument is swapped for c.OooO0Oo rather than stored as null.
        this.bridge = bridge == null ? c.OooO0Oo : bridge;
    }

    public void sendVideoLoad() {
        c values = c.OooO0O0(0);
        bridge.call(152101, values.OooOO0o(), Void.class);
    }

    public void sendVideoStartPlay() {
        c values = c.OooO0O0(0);
        bridge.call(152103, values.OooOO0o(), Void.class);
    }

    public void sendVideoPaused() {
        c values = c.OooO0O0(0);
        bridge.call(152104, values.OooOO0o(), Void.class);
    }

    public void sendVideoContinuePlay() {
        c values = c.OooO0O0(0);
        bridge.call(152105, values.OooOO0o(), Void.class);
    }


    public void sendVideoError(int w, int h) {
        c values = c.OooO0O0(2);
        // w and h become the two int arguments of onVideoError on the receiving side, in this
        // order.
        values.OooO0o0(0, w);
        values.OooO0o0(1, h);
        bridge.call(152102, values.OooOO0o(), Void.class);
    }

    public void sendVideoComplete() {
        c values = c.OooO0O0(0);
        bridge.call(152107, values.OooOO0o(), Void.class);
    }

    public void sendProgressUpdate(long progress, long since) {
        c values = c.OooO0O0(2);
        // progress goes in slot 0 and since in slot 1, matching the receiver's longValue(0) and
        // longValue(1).
        values.OooO0o(0, progress);
        values.OooO0o(1, since);
        bridge.call(152106, values.OooOO0o(), Void.class);
    }
}
