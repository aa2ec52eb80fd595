// Stand-in for the Pangle/CSJ ad SDK (not served): a banner (express) ad. When its view first shows it calls
// onRenderSuccess, then onAdShow.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

final class StandInExpressAd implements TTNativeExpressAd {
    private final StandInAdView view;
    private final StandInMediationManager manager;
    private ExpressAdInteractionListener listener;

    StandInExpressAd(Context context, AdSlot adSlot) {
        float w = adSlot.getExpressViewAcceptedWidth();
        float h = adSlot.getExpressViewAcceptedHeight();
        view = new StandInAdView(context, StandInAdView.dp(context, w), StandInAdView.dp(context, h));
        manager = new StandInMediationManager(adSlot, "banner");
        view.setOnShown(() -> {
            manager.markShown();
            if (listener != null) {
                listener.onRenderSuccess(view, w, h);
                listener.onAdShow(view, 1);
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public ExpressAdInteractionListener getExpressInteractionListener() {
        return listener;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
