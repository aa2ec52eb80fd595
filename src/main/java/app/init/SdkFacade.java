package app.init;

import state.InitState;

import android.content.Context;

public abstract class SdkFacade {

    public static boolean isInitialized() {
        if (InitState.initialized) {
            return InitState.supported;
        }

        throw new RuntimeException("SDK Need Init First!");
    }

    public static String getOuid(Context context) {
        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return com.alipay.sdk.m.a.OooO00o_2.OooO0O0_2.OooO00o.OooO00o(context.getApplicationContext(), "OUID");
    }

    public static void init(Context context) {
        InitState.supported = com.alipay.sdk.m.a.OooO00o_2.OooO0O0_2.OooO00o.OooO0O0(context.getApplicationContext());

        // Complete initialization
        InitState.initialized = true;
    }
}
