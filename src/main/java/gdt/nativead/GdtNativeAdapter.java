/*
 * Requests native ads from the com.qq.e SDK, either template-rendered (express) or self-rendered
 * (unified), depending on the slot's isExpress flag. loadAd keeps a weak reference to the
 * application context, decides whether bidding applies, and then calls dispatchLoad. dispatchLoad
 * stores the slot parameters and starts the matching request. The two listener fields take the SDK
 * callbacks: each loaded item gets a new bridge from the loader and is wrapped in an ad object,
 * and then the loader is told of success with the bridges or of failure with a code. Express
 * wrappers sit in a static map keyed by their view, so that later render, exposure, click and
 * close callbacks can find them.
 */
package gdt.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优量汇自渲染 路由
 * 默认 （isExpress = false ）
 * 模板渲染    （isExpress = true）
 */
public class GdtNativeAdapter {

    /**
     * Shared by every adapter instance, because it is static. It maps each NativeExpressADView to
     * its GdtNativeExpressAd wrapper. An entry is removed only in onADClosed.
     */
    public static Map expressAdMap = new HashMap();
    public final GdtNativeLoader loader;
    public WeakReference<Context> contextRef;
    /**
     * Set by dispatchLoad before any request starts. unifiedListener reads it later for the logo
     * layout params and the video option.
     */
    public MediationAdSlotValueSet slotValueSet;
    /**
     * Set in loadAd and passed to every ad wrapper that the listeners create.
     */
    public boolean useBidding;

    public GdtNativeAdapter(GdtNativeLoader loader) {
        this.loader = loader;
    }

    /**
     * 模板渲染广告
     * 优量汇模板广告回调
     */
    public final NativeExpressAD.NativeExpressADListener expressListener = new NativeExpressAD.NativeExpressADListener() {

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A null or empty result is reported as load failure 80001 instead of as an empty
            // success.
            if (list == null || list.size() == 0) {
                loader.notifyAdFailed(80001, "list is empty");
                return;
            }
            List<Bridge> gmBridges = new ArrayList<>();
            for (NativeExpressADView expressADView : list) {
                // A view with no bound data is skipped and gets no bridge.
                if (expressADView == null || expressADView.getBoundData() == null) {
                    continue;
                }
                Bridge bridge = loader.getGMBridge();
                // The wrapper is registered before notifyAdSuccess, so render and exposure
                // callbacks that follow can find it by view.
                expressAdMap.put(expressADView, new GdtNativeExpressAd(GdtNativeAdapter.this,
                        loader,
                        bridge,
                        expressADView,
                        useBidding));
                gmBridges.add(bridge);
            }
            // Covers the case where every view was skipped. For example, two views that both have
            // null bound data leave gmBridges empty, which is reported as failure 80001.
            if (gmBridges.isEmpty()) {
                loader.notifyAdFailed(80001, "list is empty");
                return;
            }
            loader.notifyAdSuccess(gmBridges);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
            //回调成功信息给Pangle
            GdtNativeExpressAd expressAd = (GdtNativeExpressAd) (expressAdMap != null ? expressAdMap.get(view) : null);
            if (expressAd != null) {
                expressAd.notifyRenderSuccess(-1.0F, -2.0F);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView view) {
            //回调渲染失败给Pangle
            GdtNativeExpressAd expressAd = (GdtNativeExpressAd) (expressAdMap != null ? expressAdMap.get(view) : null);
            if (expressAd != null) {
                // 80003 marks a render failure, apart from the 80001 load failures.
                expressAd.notifyRenderFail(view, 80003, "渲染失败");
            }
        }

        /**
         * 广告曝光,通知给Pangle
         */
        @Override
        public void onADExposure(NativeExpressADView view) {
            GdtNativeExpressAd expressAd = (GdtNativeExpressAd) (expressAdMap != null ? expressAdMap.get(view) : null);
            if (expressAd != null) {
                expressAd.notifyOnShowAd();
            }
        }

        /**
         * 广告点击,通知给Pangle
         */
        @Override
        public void onADClicked(NativeExpressADView view) {
            // A click on a view that is not in the map, for example one already closed, is
            // ignored.
            GdtNativeExpressAd gdtNativeExpressAd = (GdtNativeExpressAd) (expressAdMap != null ? expressAdMap.get(view) : null);
            if (gdtNativeExpressAd != null) {
                gdtNativeExpressAd.notifyOnClickAd();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            if (expressAdMap != null) {
                // Steps run in order: release the wrapper, drop its map entry, then destroy the
                // SDK view.
                GdtNativeExpressAd expressAd = (GdtNativeExpressAd) expressAdMap.get(nativeExpressADView);
                if (expressAd != null) {
                    expressAd.release();
                }
                // The entry is removed even when no wrapper was found, so the map never keeps a
                // closed view.
                expressAdMap.remove(nativeExpressADView);
            }
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // SDK errors pass their own code and message through; only a null error falls back to
            // 80001.
            if (adError != null) {
                loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                loader.notifyAdFailed(80001, "adError is null");
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }

    };

    /**
     * 原生普通广告回调
     */
    public final NativeADUnifiedListener unifiedListener = new NativeADUnifiedListener() {

        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            if (list != null && list.size() > 0) {
                List<Bridge> bridges = new ArrayList<>();
                for (NativeUnifiedADData nativeADDataRef : list) {
                    // Only null items are skipped here; unlike the express path, no bound-data
                    // check is made.
                    if (nativeADDataRef == null) {
                        continue;
                    }
                    Bridge bridge = loader.getGMBridge();
                    // Defaults are null logo params and a default VideoOption. They stay in place
                    // when slotValueSet is null or holds values of other types.
                    FrameLayout.LayoutParams layoutParams = null;
                    VideoOption videoOption = new VideoOption.Builder().build();
                    if (slotValueSet != null) {
                        Object nativeLogoParams = slotValueSet.getGdtNativeLogoParams();
                        if (nativeLogoParams instanceof FrameLayout.LayoutParams) {
                            layoutParams = (FrameLayout.LayoutParams) nativeLogoParams;
                        }
                        if (slotValueSet.getGdtVideoOption() instanceof VideoOption) {
                            videoOption = (VideoOption) slotValueSet.getGdtVideoOption();
                        }
                    }
                    //实例化原生自渲染广告
                    new GdtNativeUnifiedAd(
                            getContext(),
                            loader,
                            bridge,
                            nativeADDataRef,
                            layoutParams,
                            videoOption,
                            useBidding
                    );
                    bridges.add(bridge);
                }
                // Each bridge is reported in the order of the SDK list.
                loader.notifyAdSuccess(bridges);
            } else {
                loader.notifyAdFailed(80001, "请求成功，但无广告可用");
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            if (adError != null) {
                loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                loader.notifyAdFailed(80001, "请求失败");
            }
        }
    };

    /**
     * Returns the shared static map itself, not a copy.
     */
    public Map getAdMap() {
        return expressAdMap;
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public final Context getContext() {
        // Gives null when loadAd has not run yet or the context has been garbage-collected, so
        // callers must handle null.
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        return context;
    }

    public void loadAd(final Context context, final MediationAdSlotValueSet mediationAdSlotValueSet) {
        // context must be non-null. Only the application context is held, and only weakly.
        contextRef = new WeakReference<Context>(context.getApplicationContext());
        useBidding = GdtBiddingHelper.needsBidding(loader, mediationAdSlotValueSet);
        // With bidding, the load is posted to the main thread; without it, the load runs on the
        // caller's thread.
        if (useBidding) {
            AdTaskUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    dispatchLoad(context, mediationAdSlotValueSet);
                    // Inside the Runnable, getClass() names the anonymous Runnable class, not
                    // GdtNativeAdapter.
                    AdTaskUtils.recordTestFlag(getClass().getName(), context);
                }
            });
        } else {
            dispatchLoad(context, mediationAdSlotValueSet);
        }
    }

    /**
     * 计算广告尺寸
     *
     * @param params 广告共用参数
     * @return adSize
     */
    public final ADSize buildAdSize(MediationAdSlotValueSet params) {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);// 宽度设置为 FULL_WIDTH  高度设置为 AUTO_HEIGHT
        // A positive express width replaces FULL_WIDTH and is cast to int. For example, 320.7
        // becomes 320, while 0 or a negative width keeps FULL_WIDTH. The height stays AUTO_HEIGHT
        // in both cases.
        if (params.getExpressWidth() > 0) {
            adSize = new ADSize((int) params.getExpressWidth(), ADSize.AUTO_HEIGHT);
        }
        return adSize;
    }

    /**
     * 加载广告逻辑
     *
     * @param mediationAdSlotValueSet 广告共用参数
     * @param context                 上下文
     */
    public final void dispatchLoad(Context context, MediationAdSlotValueSet mediationAdSlotValueSet) {
        // Stored before the request so that unifiedListener can read the logo and video settings
        // when results arrive.
        slotValueSet = mediationAdSlotValueSet;
        boolean isExpress = mediationAdSlotValueSet.isExpress();
        // Both load paths get the application context, whichever context was passed in.
        Context applicationContext = context.getApplicationContext();
        if (isExpress) {
            loadExpressAd(applicationContext, mediationAdSlotValueSet);
        } else {
            loadUnifiedAd(applicationContext, mediationAdSlotValueSet);
        }
    }

    /**
     * 加载模板渲染广告
     *
     * @param applicationContext 上下文
     * @param params             广告共用参数
     */
    public final void loadExpressAd(Context applicationContext, MediationAdSlotValueSet params) {
        NativeExpressAD nativeExpressAD;
        ADSize adSize = buildAdSize(params);
        // With server bidding, the loader's adm value goes into the constructor as an extra
        // argument.
        if (loader.isServerBidding()) {
            nativeExpressAD = new NativeExpressAD(applicationContext, adSize, params.getADNId(), expressListener, this.loader.getAdm());
        } else {
            nativeExpressAD = new NativeExpressAD(applicationContext, adSize, params.getADNId(), expressListener);
        }
        int maxVideoDuration = params.getGdtMaxVideoDuration();
        int minVideoDuration = params.getGdtMinVideoDuration();
        // A duration is applied only when it is positive, so 0 leaves the SDK default. For
        // example, min 5 and max 0 sets only the minimum.
        if (minVideoDuration > 0) {
            nativeExpressAD.setMinVideoDuration(minVideoDuration);
        }
        if (maxVideoDuration > 0) {
            nativeExpressAD.setMaxVideoDuration(maxVideoDuration);
        }

        VideoOption videoOption = new VideoOption.Builder().build();
        // A slot video option that is not a VideoOption is ignored, and the default built above is
        // used.
        if (params.getGdtVideoOption() instanceof VideoOption) {
            videoOption = (VideoOption) params.getGdtVideoOption();
        }
        nativeExpressAD.setVideoOption(videoOption);
        // Requests params.getAdCount() ads; results arrive in expressListener.
        nativeExpressAD.loadAD(params.getAdCount());
    }

    /**
     * 加载原生广告
     *
     * @param applicationContext 上下文
     * @param params             广告共用参数
     */
    public final void loadUnifiedAd(Context applicationContext, MediationAdSlotValueSet params) {
        NativeUnifiedAD nativeUnifiedAD;
        if (loader.isServerBidding()) {
            // The ad id comes from loader.getAdnId() here, while the express path uses
            // params.getADNId().
            nativeUnifiedAD = new NativeUnifiedAD(applicationContext, loader.getAdnId(), unifiedListener, this.loader.getAdm());
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(applicationContext, loader.getAdnId(), unifiedListener);
        }
        int maxVideoDuration = params.getGdtMaxVideoDuration();
        int minVideoDuration = params.getGdtMinVideoDuration();
        if (minVideoDuration > 0) {
            nativeUnifiedAD.setMinVideoDuration(minVideoDuration);
        }
        if (maxVideoDuration > 0) {
            nativeUnifiedAD.setMaxVideoDuration(maxVideoDuration);
        }
        // No video option is set on this request; each unified ad gets one in unifiedListener.
        nativeUnifiedAD.loadData(params.getAdCount());
    }
}
