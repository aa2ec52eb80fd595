// Stand-in for the GDT adapter's express ad (absent from the tree): tells the per-ad callback bridge of renders,
// shows and clicks, and answers the mediation layer's calls with the GDT adapter's ids: 8159 puts the view into the
// app's container (8067) and renders it, 8121 tells whether it is ready, 8109 destroys it.
package gdt.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationValueUtil;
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
        switch (id) {
            case 8159:
                ViewGroup container = args.objectValue(8067, ViewGroup.class);
                if (view != null && container != null) container.addView(view);
                if (view != null) view.render();
                break;
            case 8121:
                return (T) (view != null ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY);
            case 8109:
                if (view != null) view.destroy();
                release();
                break;
        }
        return MediationValueUtil.checkClassType(returnType);
    }
}
