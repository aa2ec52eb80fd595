/*
 * Adapts a GDT RewardVideoAD to the mediation bridge so the mediation layer can load, query, show
 * and destroy it. startLoad creates and loads the ad, either directly or on the AdTaskUtils worker
 * when isBidding is set. The listener reports load results to the loader and forwards playback
 * events to the bridge as numeric codes. call maps incoming command codes to readiness checks,
 * show, destroy, bid notifications and request-id lookup. rewardVideoAd is the shared state: it is
 * null before loading and after destroy. In bidding mode, reads of it go through the single worker
 * with a 500 ms wait, and show is posted to the main thread.
 */
package gdt.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.GdtRewardLoader;
import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationBaseAdBridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationValueUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GdtRewardAdapter extends MediationBaseAdBridge {

    /**
     * Fixed in the constructor by GdtBiddingHelper.needsBidding; it chooses between the direct and
     * the asynchronous path in load, show, ready status, request id and bid notifications.
     */
    public boolean isBidding;
    public final MediationAdSlotValueSet slotValueSet;
    public final Bridge bridge;
    public final GdtRewardLoader loader;

    public GdtRewardAdapter(MediationAdSlotValueSet slotValueSet
            , Bridge bridge
            , GdtRewardLoader loader
    ) {
        super(slotValueSet, bridge);
        this.slotValueSet = slotValueSet;
        this.bridge = bridge;
        this.loader = loader;
        this.isBidding = GdtBiddingHelper.needsBidding(loader, slotValueSet);
    }

    /**
     * Assigned by loadAd and cleared by onDestroy; hasDestroyed reports true whenever it is null,
     * including before the first load.
     */
    public RewardVideoAD rewardVideoAd;
    // Forwards GDT reward video events to the mediation bridge using its numeric event codes
    public RewardVideoADListener listener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            // For client bidding an eCPM of -1 is reported as a cpm of 0. Multi bidding passes the
            // eCPM level as a tag instead, and server bidding records nothing here.
            if (rewardVideoAd != null) {
                if (loader.isClientBidding()) {
                    setCpm(rewardVideoAd.getECPM() != -1 ?
                            rewardVideoAd.getECPM() : 0);
                } else if (loader.isMultiBidding()) {
                    setLevelTag(rewardVideoAd.getECPMLevel());
                } else if (loader.isServerBidding()) {

                }
                loader.notifyAdSuccess(GdtRewardAdapter.this, GdtRewardAdapter.this.bridge);
            }else {
                // A load callback with no ad object is still reported as a failure, with code
                // 80001.
                loader.notifyAdFailed(80001,"load成功但广告为空");
            }
        }

        @Override
        public void onVideoCached() {
            loader.notifyAdCache(bridge,-1,"");
        }

        @Override
        public void onADShow() {
            if (bridge != null) {
                bridge.call(8230, null, Void.class);
            }
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward(Map map) {
            if (bridge != null) {
                // The reward payload carries a verified flag of true, the amount and name taken
                // from the slot configuration, and GDT's own reward map unchanged.
                MediationValueSetBuilder rewardBuilder = MediationValueSetBuilder.create();
                rewardBuilder.add(8017, true);
                rewardBuilder.add(8018, slotValueSet.getRewardAmount());
                rewardBuilder.add(8019, slotValueSet.getRewardName());
                rewardBuilder.add(8020, map);
                bridge.call(8231, rewardBuilder.build(), Void.class);
            }
        }

        @Override
        public void onVideoComplete() {
            if (bridge != null) {
                bridge.call(8118, null, Void.class);
            }
        }

        @Override
        public void onADClose() {
            if (bridge != null) {
                bridge.call(8116, null, Void.class);
            }
        }

        @Override
        public void onADClick() {
            if (bridge != null) {
                bridge.call(8115, null, Void.class);
            }
        }

        @Override
        public void onError(AdError adError) {
            if (adError != null) {
                // A null error is still reported as a failure, using code 80001 and a fixed
                // message, so the loader always hears of it.
                loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                loader.notifyAdFailed(80001, "error is null");
            }
        }
    };

    /**
     * Used in bidding mode so that doShowAd runs on the main looper whatever thread call was
     * invoked from.
     */
    private void showAdOnMainThread(final Activity activity) {
        AdTaskUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                doShowAd(activity);
            }
        });
    }

    /**
     * The check is queued on the single worker, behind any loadAd still pending from loadAdAsync,
     * so it observes that load's result. A timeout after 500 ms, any exception or a null result
     * all give AD_IS_NOT_READY.
     */
    private MediationConstant.AdIsReadyStatus getBiddingReadyStatus() {
        Future<MediationConstant.AdIsReadyStatus> future
                = AdTaskUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() {
                return checkAdReadyStatus();
            }
        });
        try {
            MediationConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            if (status != null) {
                return status;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public boolean hasDestroyed() {
        return rewardVideoAd == null;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyStatus() {
        if (isBidding) {
            return getBiddingReadyStatus();
        } else {
            return checkAdReadyStatus();
        }
    }

    private MediationConstant.AdIsReadyStatus checkAdReadyStatus() {
        // Being ready needs both an existing ad object and a true isValid from GDT.
        if (rewardVideoAd != null && rewardVideoAd.isValid()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * Inside this anonymous Runnable, getClass() returns the Runnable's own class, so that name is
     * the one passed to recordTestFlag.
     */
    private void loadAdAsync(final Context context) {
        AdTaskUtils.execute(new Runnable() {
            @Override
            public void run() {
                loadAd(context.getApplicationContext());
                AdTaskUtils.recordTestFlag(getClass().getName(), context);
            }
        });
    }

    private void loadAd(Context context) {
        // Sound is on exactly when the slot is not muted.
        boolean volumeOn = !slotValueSet.isMuted();
        // A non-empty adm string from the loader selects the constructor that also takes it;
        // otherwise only the ad unit id is passed.
        if (!TextUtils.isEmpty(loader.getAdm())) {
            rewardVideoAd = new RewardVideoAD(context,
                    loader.getAdnId(), listener, volumeOn, loader.getAdm());
        } else {
            rewardVideoAd = new RewardVideoAD(context,
                    loader.getAdnId(), listener, volumeOn);
        }
        ServerSideVerificationOptions.Builder optionBuilder = new ServerSideVerificationOptions.Builder();
        String userId = slotValueSet.getUserId();
        if (null != userId) {
            optionBuilder.setUserId(userId);
        }
        // Custom verification data is the string form of the extra object's "gdt" entry, when that
        // entry exists.
        String ssvData = null;
        Map<String, Object> map = slotValueSet.getExtraObject();
        if (null != map && null != map.get("gdt")) {
            ssvData = String.valueOf(map.get("gdt"));
            optionBuilder.setCustomData(ssvData);
        }
        // The options are attached only if there is a user id or non-empty custom data; with no
        // user id and no "gdt" entry, no server-side verification is set.
        if (null != userId || !TextUtils.isEmpty(ssvData)) {
            rewardVideoAd.setServerSideVerificationOptions(optionBuilder.build());
        }
        // The load starts last, so the verification options are already attached when it begins.
        rewardVideoAd.loadAD();
    }

    @Override
    public void onDestroy() {
        // Only the reference is dropped, which makes hasDestroyed true and turns later show,
        // request-id and bid calls into no-ops.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public ValueSet values() {
        return null;
    }

    // Dispatches numeric mediation commands coming from the bridge
    @Override
    public <T> T call(int type, ValueSet value, Class<T> valueType) {
        // Codes that end in break, and any unlisted code, fall through to
        // MediationValueUtil.checkClassType(valueType) as the return value.
        switch (type) {
            case 8121:
                return (T) isReadyStatus();
            case 8109:
                onDestroy();
                break;
            case 8113:
                // The Activity is read from key 20033, and show is skipped when none is supplied.
                Activity activity = value.objectValue(20033, Activity.class);
                if (activity != null) {
                    showAd(activity);
                }
                break;
            case 8120:
                return (T) Boolean.valueOf(hasDestroyed());
            case 8211:
                return (T) Boolean.valueOf(isSupported());
            case 8142:
                MediationApiLog.i("GdtReward", "GdtSplashLoader bidWinNotify");
                // The win and loss data maps are read from key 8006, and a missing map skips the
                // notification.
                Map winMap = value.objectValue(8006, Map.class);
                if (winMap != null) {
                    notifyBidWin(winMap);
                }
                break;
            case 8144:
                MediationApiLog.i("GdtReward", "GdtSplashLoader bidLoseNotify");
                Map loseMap = value.objectValue(8006, Map.class);
                if (loseMap != null) {
                    notifyBidLose(loseMap);
                }
                break;
            case 8147:
                return (T) getRequestId();
        }
        return MediationValueUtil.checkClassType(valueType);
    }

    private boolean isSupported() {
        return true;
    }

    private String getRequestId() {
        // As with ready status, bidding mode reads the id through the worker so that any queued
        // load finishes first.
        if (isBidding) {
            return getBiddingRequestId();
        } else {
            return fetchRequestId();
        }
    }

    private String getBiddingRequestId() {
        // A timeout after 500 ms or any other failure returns null rather than throwing to the
        // bridge.
        Future<String> future = AdTaskUtils.submit(new Callable<String>() {
            @Override
            public String call() {
                return fetchRequestId();
            }
        });
        try {
            return future.get(500, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private String fetchRequestId() {
        try {
            if (rewardVideoAd != null) {
                // The id comes from the ad's extra info under "request_id". Any Throwable here is
                // swallowed and gives null.
                Object obj = rewardVideoAd.getExtraInfo().get("request_id");
                if (obj != null) {
                    return obj.toString();
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public void showAd(Activity activity) {
        if (isBidding) {
            showAdOnMainThread(activity);
        } else {
            doShowAd(activity);
        }
    }

    private void doShowAd(Activity activity) {
        if (rewardVideoAd != null) {
            // For server bidding the ad's own eCPM is set back on it as the bid price just before
            // showing.
            if (loader.isServerBidding()) {
                rewardVideoAd.setBidECPM(rewardVideoAd.getECPM());
            }
            rewardVideoAd.showAD(activity);
        }
    }

    public void notifyBidWin(Map data) {
        // Win and loss notices go to GDT only for client bidding; every other bidding mode returns
        // here.
        if (!loader.isClientBidding()) {
            return;
        }
        if (rewardVideoAd != null) {
            try {
                if (isBidding) {
                    AdTaskUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The field is copied to a local and rechecked, because onDestroy may
                            // clear it between queueing and running.
                            RewardVideoAD ad = rewardVideoAd;
                            if (ad != null) {
                                ad.sendWinNotification((int) getCpm());
                            }
                        }
                    });
                } else {
                    rewardVideoAd.sendWinNotification((int) getCpm());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyBidLose(Map data) {
        if (!loader.isClientBidding()) {
            return;
        }
        if (rewardVideoAd != null) {
            if (data != null) {
                try {
                    // Only a BiddingLossReason value is converted through
                    // GdtBiddingHelper.toLossReason and sent, with 0 as the first argument; a
                    // reason of any other type is ignored.
                    Object lossObj = data.get("bidding_lose_reason");
                    if (lossObj instanceof MediationConstant.BiddingLossReason) {
                        final int lossCode = GdtBiddingHelper.toLossReason(
                                (MediationConstant.BiddingLossReason) lossObj);
                        if (isBidding) {
                            AdTaskUtils.execute(new Runnable() {
                                @Override
                                public void run() {
                                    RewardVideoAD ad = rewardVideoAd;
                                    if (ad != null) {
                                        ad.sendLossNotification(0, lossCode, null);
                                    }
                                }
                            });
                        } else {
                            rewardVideoAd.sendLossNotification(0, lossCode, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void startLoad(Context context) {
        boolean bidding = isBidding;
        // Both paths receive the application context rather than the caller's context, and bidding
        // mode performs the load on the worker thread.
        Context applicationContext = context.getApplicationContext();
        if (bidding) {
            loadAdAsync(applicationContext);
        } else {
            loadAd(applicationContext);
        }
    }
}
