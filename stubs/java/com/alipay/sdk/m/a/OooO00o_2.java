// Stand-in for the payment SDK's device-id helper under an obfuscated name (not in the served SDK): only the members
// app.init.SdkFacade calls. The host has no vendor device-id service: the device is not supported and no id is found.
package com.alipay.sdk.m.a;

import android.content.Context;

public class OooO00o_2 {
    public static class OooO0O0_2 {
        public static class OooO00o {
            public static boolean OooO0O0(Context context) {
                return false;
            }

            public static String OooO00o(Context context, String name) {
                return null;
            }
        }
    }
}
