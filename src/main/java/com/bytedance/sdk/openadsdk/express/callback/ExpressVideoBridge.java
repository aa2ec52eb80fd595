/*
 * Turns Bridge calls with ids 152101 to 152108 into TTNativeExpressAd.ExpressVideoAdListener
 * callbacks, reading arguments from the slots ExpressVideoSender writes. Most ids carry no data;
 * error carries two ints and progress two longs. Every call returns null and, when a listener
 * exists, also reaches onUnhandled.
 */
package com.bytedance.sdk.openadsdk.express.callback;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressVideoBridge implements Bridge {

    private final TTNativeExpressAd.ExpressVideoAdListener listener;
    private ValueSet valueSet;

    public ExpressVideoBridge(TTNativeExpressAd.ExpressVideoAdListener listener) {
        this.listener = listener;
        this.valueSet = c.OooO0OO;
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> returnType) {
        // Without a listener the call ends here, before the switch and before onUnhandled.
        if (listener == null) {
            return null;
        }
        switch (methodId) {
            case 152101:
                listener.onVideoLoad();
                break;
            case 152102:
                // Two int slots are read in order 0 then 1, matching sendVideoError.
                int w = valueSet.intValue(0);
                int h = valueSet.intValue(1);
                listener.onVideoError(w, h);
                break;
            case 152103:
                listener.onVideoAdStartPlay();
                break;
            case 152104:
                listener.onVideoAdPaused();
                break;
            case 152105:
                listener.onVideoAdContinuePlay();
                break;
            case 152106:
                // Both values are read as long from slots 0 and 1, the indices sendProgressUpdate
                // writes.
                long progress = valueSet.longValue(0);
                long since = valueSet.longValue(1);
                listener.onProgressUpdate(progress, since);
                break;
            case 152107:
                listener.onVideoAdComplete();
                break;
            case 152108:
                listener.onClickRetry();
                break;
        }
        // Reached for known and unknown ids alike, since each case ends with break rather than
        // return.
        onUnhandled(methodId, valueSet, returnType);
        return null;
    }

    public void onUnhandled(int function, ValueSet valueSet, Class returnType) {

    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
