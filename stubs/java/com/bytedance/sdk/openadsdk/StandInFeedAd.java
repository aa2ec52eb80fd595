// Stand-in for the Pangle/CSJ ad SDK (not served): a feed ad rendered as an express view. render() calls
// onRenderSuccess; the view's first show calls onAdShow.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

final class StandInFeedAd implements TTFeedAd {
    private final StandInAdView view;
    private final StandInMediationManager manager;
    private final int widthPx;
    private final int heightPx;
    private MediationExpressRenderListener listener;

    StandInFeedAd(Context context, AdSlot adSlot) {
        widthPx = adSlot.getImgAcceptedWidth() > 0 ? adSlot.getImgAcceptedWidth()
                : StandInAdView.dp(context, adSlot.getExpressViewAcceptedWidth());
        heightPx = adSlot.getImgAcceptedHeight() > 0 ? adSlot.getImgAcceptedHeight()
                : StandInAdView.dp(context, adSlot.getExpressViewAcceptedHeight());
        view = new StandInAdView(context, widthPx, heightPx);
        manager = new StandInMediationManager(adSlot, "feed");
        view.setOnShown(() -> {
            manager.markShown();
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    @Override
    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, widthPx, heightPx, true);
            }
        });
    }

    @Override
    public View getAdView() {
        return view;
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
