// Stand-in for the Pangle/CSJ ad SDK (not served): a rewarded video. Shown, it plays nothing and calls, in the SDK's
// order: onAdShow, onVideoComplete, onRewardArrived(valid), onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

final class StandInRewardVideoAd implements TTRewardVideoAd {
    private final StandInMediationManager manager;
    private RewardAdInteractionListener listener;

    StandInRewardVideoAd(AdSlot adSlot) {
        manager = new StandInMediationManager(adSlot, "reward_video");
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            manager.markShown();
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            main.post(() -> {
                listener.onVideoComplete();
                listener.onRewardArrived(true, 0, new Bundle());
                main.post(listener::onAdClose);
            });
        });
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
