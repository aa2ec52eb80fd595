// Stand-in for the Pangle/CSJ ad SDK (not served): a full-screen (interstitial) video. Shown, it plays nothing and
// calls, in the SDK's order: onAdShow, onVideoComplete, onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

final class StandInFullScreenVideoAd implements TTFullScreenVideoAd {
    private final StandInMediationManager manager;
    private FullScreenVideoAdInteractionListener listener;

    StandInFullScreenVideoAd(AdSlot adSlot) {
        manager = new StandInMediationManager(adSlot, "full_screen_video");
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            manager.markShown();
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            main.post(() -> {
                listener.onVideoComplete();
                main.post(listener::onAdClose);
            });
        });
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
