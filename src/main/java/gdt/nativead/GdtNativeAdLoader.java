/*
 * Loads native ads through the GDT NativeUnifiedAD API and reports the results to a GdtDrawLoader.
 * load first decides whether bidding applies, then runs requestAd either on a background task or
 * on the calling thread. requestAd builds the ad manager with a listener, applies optional video
 * duration limits and starts the load. Each returned item is wrapped with its own bridge from the
 * loader, and the bridges are reported together; an empty result or an error is reported as a
 * failure. The bidding flag is kept in a field so the asynchronous listener can pass it to each
 * wrapped ad.
 */
package gdt.nativead;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.gdt.GdtDrawLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAdLoader {

    private final GdtDrawLoader loader;

    /**
     * Overwritten on every load call and read later in onADLoaded, so a second load before the
     * first callback arrives changes the flag the first result sees.
     */
    private boolean biddingEnabled;

    public GdtNativeAdLoader(GdtDrawLoader loader) {
        this.loader = loader;
    }

    public void load(final Context context, final MediationAdSlotValueSet local) {
        biddingEnabled = GdtBiddingHelper
                .needsBidding(loader, local);
        // With bidding, the request runs through AdTaskUtils.execute; without it, the request runs
        // on the calling thread.
        if (biddingEnabled) {
            // bidding requests are started from a background task
            AdTaskUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The application context is passed to the ad manager and to every wrapped ad,
                    // not the caller's context.
                    requestAd(context.getApplicationContext(), local);
                    AdTaskUtils.recordTestFlag(getClass().getName(), context.getApplicationContext());
                }
            });
        } else {
            requestAd(context.getApplicationContext(), local);
        }
    }

    private void requestAd(final Context context, final MediationAdSlotValueSet local) {
        NativeUnifiedAD adManager = new NativeUnifiedAD(
                context,
                local.getADNId(),
                new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADData) {
                        // A null or empty list is reported as failure code 80001, like a null
                        // error in onNoAD.
                        if (nativeUnifiedADData != null && nativeUnifiedADData.size() > 0) {
                            List<Bridge> bridgeList = new ArrayList<>();
                            for (NativeUnifiedADData item : nativeUnifiedADData) {
                                // A new bridge is taken for each item; only the bridge is kept,
                                // not the GdtNativeUnifiedAd built around it.
                                Bridge bridge = loader.getGMBridge();
                                // When the slot's video option is not a VideoOption, a default
                                // built option is used instead.
                                new GdtNativeUnifiedAd(
                                        context,
                                        loader,
                                        bridge,
                                        item,
                                        null,
                                        local.getGdtVideoOption() instanceof VideoOption ? (VideoOption) local.getGdtVideoOption() : new VideoOption.Builder().build(),
                                        biddingEnabled);
                                bridgeList.add(bridge);
                            }
                            // All bridges are reported in one call, in the order the items
                            // arrived.
                            loader.notifyAdSuccess(bridgeList);
                        } else {
                            loader.notifyAdFailed(80001, "请求成功，但无广告可用");
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (null != adError) {
                            loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                        } else {
                            loader.notifyAdFailed(80001, "error is null");
                        }
                    }
                }
        );
        int maxVideoDuration = local.getGdtMaxVideoDuration();
        int minVideoDuration = local.getGdtMinVideoDuration();
        // Only positive values are applied; for example, min 5 and max 0 sets only the minimum.
        if (minVideoDuration > 0) {
            adManager.setMinVideoDuration(minVideoDuration);
        }
        if (maxVideoDuration > 0) {
            adManager.setMaxVideoDuration(maxVideoDuration);
        }
        // Asks for getAdCount ads; the outcome arrives later through the listener above.
        adManager.loadData(local.getAdCount());
    }
}
