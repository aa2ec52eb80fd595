// Stand-in for the payment SDK's utility class (not in the served AAR): the members jaldenia/DynamicConfig and com/alipay/sdk/m/x/e call.
package com.alipay.sdk.m.u;

import android.content.Context;
import android.os.Looper;

import java.util.Random;

public final class OooO00o_2 {
    // Whether the caller runs on the main thread, where DynamicConfig must not block.
    public static boolean OoooOoO() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Runs the task on a named thread and waits up to maxMillis; true when it finished in time.
    public static boolean OooOo0(int maxMillis, Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.start();
        try {
            thread.join(maxMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return !thread.isAlive();
    }

    // The device's sampling factor, 0..9999.
    public static int OooO00o() {
        return new Random().nextInt(10000);
    }

    // Suffix the H5 page's user agent gets; none here.
    public static String OoooOOO(Context context) {
        return "";
    }
}
