// Stand-in for the GDT adapter's express ad (absent from the tree): tells the per-ad callback bridge of renders,
// shows and clicks (the express path loads nothing under the GDT stand-in).
package gdt.nativead;

import android.view.View;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GdtNativeExpressAd extends MediationNativeAd {
    public static final int EVENT_RENDER_SUCCESS = 110, EVENT_RENDER_FAIL = 111;
    private NativeExpressADView view;

    public GdtNativeExpressAd(GdtNativeAdapter adapter, GdtNativeLoader loader, Bridge adCallback, NativeExpressADView view, boolean bidding) {
        super(loader, adCallback);
        this.view = view;
    }

    public void notifyRenderSuccess(float width, float height) {
        adCallback.call(EVENT_RENDER_SUCCESS, c.OooO0O0(2).OooO0Oo(0, width).OooO0Oo(1, height).OooOO0o(), Void.class);
    }

    public void notifyRenderFail(View view, int code, String message) {
        adCallback.call(EVENT_RENDER_FAIL, c.OooO0O0(2).OooO0o0(0, code).OooO(1, message).OooOO0o(), Void.class);
    }

    public void release() {
        view = null;
    }

    @Override
    public <T> T call(int id, ValueSet args, Class<T> returnType) {
        return null;
    }
}
