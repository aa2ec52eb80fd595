// Stand-in for the Pangle/CSJ ad SDK (not served): the loader behind TTAdNative. Every load answers on the main thread
// as the SDK does when it has an ad; a load before TTAdSdk.start succeeded answers with an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

final class StandInAdNative implements TTAdNative {
    static final int ERROR_NOT_READY = 4000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        this.context = context;
    }

    private boolean notReady() {
        return !TTAdSdk.isSdkReady();
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        main.post(() -> {
            if (notReady()) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_NOT_READY, "sdk not ready"));
                return;
            }
            StandInSplashAd ad = new StandInSplashAd(context, adSlot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main.post(() -> {
            if (notReady()) {
                listener.onError(ERROR_NOT_READY, "sdk not ready");
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new StandInExpressAd(context, adSlot)));
        });
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        main.post(() -> {
            if (notReady()) {
                listener.onError(ERROR_NOT_READY, "sdk not ready");
                return;
            }
            listener.onFeedAdLoad(Collections.singletonList(new StandInFeedAd(context, adSlot)));
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (notReady()) {
                listener.onError(ERROR_NOT_READY, "sdk not ready");
                return;
            }
            StandInRewardVideoAd ad = new StandInRewardVideoAd(adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        main.post(() -> {
            if (notReady()) {
                listener.onError(ERROR_NOT_READY, "sdk not ready");
                return;
            }
            StandInFullScreenVideoAd ad = new StandInFullScreenVideoAd(adSlot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }
}
