// Stand-in for the ad SDK's named worker thread (not served): only the constructor this tree calls.
package com.bytedance.sdk.component.n.im;

public class g extends Thread {
    public g(Runnable runnable, String name) {
        super(runnable, name);
    }
}
