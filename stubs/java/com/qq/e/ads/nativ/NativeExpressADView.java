// Stand-in for the GDT ad SDK (not served): the blank express ad view a NativeExpressAD load answers with (a word
// "Ad" on it, bound to its position id until destroyed). render() reports render success on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private String posId;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        TextView word = new TextView(context);
        word.setText("Ad");
        addView(word);
    }

    public Object getBoundData() {
        return posId;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId != null) listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        posId = null;
    }
}
