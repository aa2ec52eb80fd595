/*
 * Wraps a Bridge and turns six reporting methods into bridge calls with codes 221101 to 221106.
 * Each parameter is placed at an index matching its position in the Java signature, and no reply
 * is read.
 */
package com.bytedance.sdk.openadsdk.x.bridge.event;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;

public class TrackBridge {
    private final Bridge bridge;

    public TrackBridge(Bridge bridge) {
        // A null bridge is replaced by c.OooO0Oo, so the report methods call the field without
        // checking it for null.
        this.bridge = bridge == null ? c.OooO0Oo : bridge;
    }

    public void reportStart() {
        c values = c.OooO0O0(0);
        bridge.call(221101, values.OooOO0o(), Void.class);
    }

    /**
     * For example, reportPlay(1000, 5000, e, x) sends the two longs at indexes 0 and 1 and the two
     * strings at indexes 2 and 3, under code 221102.
     */
    public void reportPlay(long current, long duration, String event, String extra) {
        c values = c.OooO0O0(4);
        values.OooO0o(0, current);
        values.OooO0o(1, duration);
        values.OooO(2, event);
        values.OooO(3, extra);
        bridge.call(221102, values.OooOO0o(), Void.class);
    }

    public void reportShow(long count, long page, String event, String extra) {
        c values = c.OooO0O0(4);
        values.OooO0o(0, count);
        values.OooO0o(1, page);
        values.OooO(2, event);
        values.OooO(3, extra);
        bridge.call(221103, values.OooOO0o(), Void.class);
    }

    public void reportClick(long x, long y, String event, String extra) {
        c values = c.OooO0O0(4);
        values.OooO0o(0, x);
        values.OooO0o(1, y);
        values.OooO(2, event);
        values.OooO(3, extra);
        bridge.call(221104, values.OooOO0o(), Void.class);
    }

    public void reportAd(long ts, String label, String value) {
        c values = c.OooO0O0(3);
        values.OooO0o(0, ts);
        values.OooO(1, label);
        values.OooO(2, value);
        bridge.call(221105, values.OooOO0o(), Void.class);
    }

    public void reportError(String error, String message) {
        c values = c.OooO0O0(2);
        values.OooO(0, error);
        values.OooO(1, message);
        bridge.call(221106, values.OooOO0o(), Void.class);
    }
}
