// Stand-in for the Pangle/CSJ ad SDK (not served): a splash ad. Its view, once shown, calls onSplashAdShow, and
// when its countdown ends onSplashAdClose (close type 3: countdown over).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

final class StandInSplashAd implements CSJSplashAd {
    static final long COUNTDOWN_MS = 3000L;
    static final int CLOSE_TYPE_COUNTDOWN_OVER = 3;

    private final StandInAdView view;
    private final StandInMediationManager manager;
    private SplashAdListener listener;

    StandInSplashAd(Context context, AdSlot adSlot) {
        view = new StandInAdView(context, adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight());
        manager = new StandInMediationManager(adSlot, "splash");
        view.setOnShown(() -> {
            manager.markShown();
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            view.postDelayed(() -> {
                if (listener != null) {
                    listener.onSplashAdClose(this, CLOSE_TYPE_COUNTDOWN_OVER);
                }
            }, COUNTDOWN_MS);
        });
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
