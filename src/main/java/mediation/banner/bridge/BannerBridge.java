/*
 * Adapts one UnifiedBannerView to the Bridge protocol. The call method dispatches on an integer
 * operation code, reads any arguments from the ValueSet, forwards the work to the banner view and
 * returns the result cast to the caller's type T. Operation 40009 stores a callback bridge, which
 * the public notifyEvent methods later invoke with fixed event codes. Until that callback is set,
 * those methods do nothing. Every access to the banner view is guarded against null.
 */
package mediation.banner.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.Map;

import gdt.nativead.GdtBiddingHelper;

public class BannerBridge implements Bridge {
    /**
     * Receives outgoing events; it is null until operation 40009 sets it.
     */
    public Bridge callback;
    public UnifiedBannerView bannerView;

    public BannerBridge(UnifiedBannerView adView) {
        this.bannerView = adView;
    }

    private void sendWin(int ecpm) {
        if (bannerView != null) {
            bannerView.sendWinNotification(ecpm);
        }
    }

    /**
     * The method does nothing unless the map holds a BiddingLossReason under bidding_lose_reason.
     * GdtBiddingHelper converts that reason into the banner SDK's loss code.
     */
    private void sendLoss(Map map) {
        if (map == null || bannerView == null) {
            return;
        }
        Object reason = map.get("bidding_lose_reason");
        if (!(reason instanceof MediationConstant.BiddingLossReason)) {
            return;
        }
        int gdtLossReason = GdtBiddingHelper.toLossReason((MediationConstant.BiddingLossReason) reason);

        bannerView.sendLossNotification(0, gdtLossReason, null);
    }

    private void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    public void notifyEvent60009() {
        if (callback != null) {
            callback.call(60009, null, Void.class);
        }
    }

    public void notifyEvent60004() {
        if (callback != null) {
            callback.call(60004, null, Void.class);
        }
    }

    public void notifyEvent60012() {
        if (callback != null) {
            callback.call(60012, null, Void.class);
        }
    }

    public void notifyEvent60006() {
        if (callback != null) {
            callback.call(60006, null, Void.class);
        }
    }

    /**
     * Operation 40015 returns this same map, or null when no banner view exists.
     */
    public final Map getExtraInfo() {
        if (bannerView != null) {
            return bannerView.getExtraInfo();
        }
        return null;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {

        // Unmatched codes return null, as do the action-only operations 40011, 40013, 40014 and
        // 40009.
        if (i == 40035) {
            return (T) bannerView;
        } else if (i == 40010) {
            boolean flag = false;
            if (bannerView != null) {
                flag = bannerView.isValid();
            }
            // Reports false when no banner view exists.
            Logger.log("isValid  flag  = " + flag);
            return (T) (Boolean) flag;
        } else if (i == 40011) {
            Logger.log("onDestroy");
            destroyBanner();
        } else if (i == 40013) {
            // This branch, 40014 and 40009 dereference valueSet, so they require a non-null
            // ValueSet.
            int ecpm = valueSet.intValue(50007);
            Logger.log("sendWinNotification  ecpm  = " + ecpm);
            sendWin(ecpm);
        } else if (i == 40014) {
            Map map = valueSet.objectValue(50010, Map.class);
            Logger.log("sendLossNotification  map  = " + map);
            sendLoss(map);
        } else if (i == 40009) {
            // Replaces any earlier callback; if this yields null, the notifyEvent methods go back
            // to doing nothing.
            callback = valueSet.objectValue(50009, Bridge.class);
        } else if (i == 40015) {
            Map map = getExtraInfo();
            Logger.log("getExtraInfo  map  = " + map);
            return (T) map;
        } else if (i == 40003) {
            // The result stays -1 when there is no banner view.
            int ecpm = -1;
            if (bannerView != null) {
                ecpm = bannerView.getECPM();
            }
            Logger.log("getECPM ecpm = " + ecpm);
            return (T) (Integer) ecpm;
        } else if (i == 40004) {//T=string
            // The result stays an empty string when there is no banner view.
            String level = "";
            if (bannerView != null) {
                level = bannerView.getECPMLevel();
            }
            Logger.log("getECPMLevel level = " + level);
            return (T) level;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
