/*
 * Sending side of the express ad events: each method packs its arguments into numbered slots and
 * calls the wrapped Bridge with ids 151101 to 151104. ExpressAdBridge and NativeExpressAdBridge
 * unpack them at the same indices, and the result of each call is discarded.
 */
package com.bytedance.sdk.openadsdk.express.sender;

import android.view.View;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;

public class ExpressAdSender {

    private final Bridge bridge;

    public ExpressAdSender(Bridge bridge) {
        // A null argument is swapped for c.OooO0Oo rather than stored as null.
        this.bridge = bridge == null ? c.OooO0Oo : bridge;
    }

    public void sendAdClicked(View view, int type) {
        c values = c.OooO0O0(2);
        values.OooO0oo(0, view);
        values.OooO0o0(1, type);
        bridge.call(151101, values.OooOO0o(), Void.class);
    }

    public void sendAdShow(View view, int type) {
        c values = c.OooO0O0(2);
        values.OooO0oo(0, view);
        values.OooO0o0(1, type);
        bridge.call(151102, values.OooOO0o(), Void.class);
    }

    public void sendRenderFail(View view, String msg, int code) {
        c values = c.OooO0O0(3);
        values.OooO0oo(0, view);
        values.OooO(1, msg);
        values.OooO0o0(2, code);
        bridge.call(151103, values.OooOO0o(), Void.class);
    }

    public void sendRenderSuccess(View view, float width, float height) {
        c values = c.OooO0O0(3);
        values.OooO0oo(0, view);
        // Both floats use the same setter at slots 1 and 2; swapping the indices would swap width
        // and height on the receiving side.
        values.OooO0Oo(1, width);
        values.OooO0Oo(2, height);
        bridge.call(151104, values.OooOO0o(), Void.class);
    }
}
