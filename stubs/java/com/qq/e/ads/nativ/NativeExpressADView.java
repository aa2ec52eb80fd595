// Stand-in for the GDT ad SDK (not served): only the members the adapter calls; loads answer nothing here (the express path is not exercised).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public Object getBoundData() {
        return null;
    }

    public void destroy() {
    }
}
