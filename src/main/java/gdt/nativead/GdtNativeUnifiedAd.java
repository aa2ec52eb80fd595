/*
 * Wraps one loaded unified native ad so the mediation layer can read its fields and drive it
 * through numbered commands. The constructor stores the ad data and options, then builds a value
 * set of titles, images, app info, price and pattern mode, and pushes it up once through
 * notifyNativeValue. Later, call() dispatches on a command code to resume or pause video, control
 * app downloads, send bidding results, destroy, create views or bind the caller's views. The
 * runOnMainThread flag decides for every such command whether the ad is touched directly on the
 * calling thread or handed to AdTaskUtils, with queries waiting at most 500 ms for an answer.
 * Playback, exposure and click events come back through listeners that forward to the inherited
 * notify methods.
 */
package gdt.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.R;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Holds the ad data and its display options for the ad's whole life; nativeAdData is read by
 * nearly every method and is never cleared, even after destroy.
 */
public class GdtNativeUnifiedAd extends MediationNativeAd {
    public Context context;
    public FrameLayout.LayoutParams layoutParams;
    public NativeUnifiedADData nativeAdData;
    public NativeADMediaListener mediaListener;
    public VideoOption videoOption;
    /**
     * Written by the destroy command and read by the is-destroyed query, which may run on
     * different threads; volatile makes the write visible to the reader at once.
     */
    public volatile boolean destroyed = false;
    /**
     * When true, commands that touch the ad are posted to the main thread, sent to a background
     * executor, or submitted and waited on; when false they run on the caller's thread.
     */
    public boolean runOnMainThread;


    public GdtNativeUnifiedAd(Context context,MediationAdLoaderImpl mediationAdLoader, Bridge mAdCallBack,
                              NativeUnifiedADData nativeUnifiedADData,
                              FrameLayout.LayoutParams layoutParams,
                              VideoOption videoOption, boolean runOnMainThread) {
        super(mediationAdLoader, mAdCallBack);
        // Passed to bindMediaView in both createMediaView and bindMediaAndCta. Start, pause,
        // resume, completion, click and error are forwarded; init, loading, ready, loaded and stop
        // events are dropped.
        mediaListener = new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoLoaded(int i) {
            }

            @Override
            public void onVideoStart() {
                notifyOnVideoStart();
            }

            @Override
            public void onVideoPause() {
                notifyOnVideoPause();
            }

            @Override
            public void onVideoResume() {
                notifyOnVideoResume();
            }

            @Override
            public void onVideoCompleted() {
                notifyOnVideoComplete();
            }

            @Override
            public void onVideoStop() {
            }

            @Override
            public void onVideoClicked() {
                notifyOnClickAd();
            }

            @Override
            public void onVideoError(AdError adError) {
                if (adError != null) {
                    notifyOnVideoError(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    // A null error still reports a failure, with the fixed code 80004, so the
                    // error callback always gets a code and a message.
                    notifyOnVideoError(80004, "error is null");
                }
            }
        };
        this.context = context;
        this.nativeAdData = nativeUnifiedADData;
        this.layoutParams = layoutParams;
        this.videoOption = videoOption;
        this.runOnMainThread = runOnMainThread;
        // Must come after the fields are set, because buildNativeValues reads nativeAdData; it
        // also calls isClientBidding and isMultiBidding, so the superclass constructor has already
        // run.
        buildNativeValues();
    }

    private void buildNativeValues() {
        MediationValueSetBuilder builder = MediationValueSetBuilder.create();
        // When the app info is null, every app-info key is left out and only the general fields
        // below are sent.
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAdData.getAppMiitInfo();

        if (appMiitInfo != null) {
            builder.add(8056, appMiitInfo.getAppName());
            builder.add(8057, appMiitInfo.getAuthorName());
            builder.add(8078, appMiitInfo.getPackageSizeBytes());
            // The same size goes out twice: as a long under 8078 and narrowed to int under 8047.
            // The int cast keeps only the low 32 bits, so only sizes up to 2,147,483,647 bytes
            // come through unchanged.
            builder.add(8047, (int) appMiitInfo.getPackageSizeBytes());
            builder.add(8079, appMiitInfo.getPermissionsUrl());
            builder.add(8080, appMiitInfo.getPrivacyAgreement());
            builder.add(8081, appMiitInfo.getVersionName());
            try {
                // Any Throwable here, linkage errors included, is swallowed, so a failing
                // description-URL lookup leaves out only this key and the rest of the set is still
                // built.
                builder.add(8551, appMiitInfo.getDescriptionUrl());
            } catch (Throwable ignored) {
            }
        }
        builder.add(8045, nativeAdData.getTitle());
        builder.add(8046, nativeAdData.getDesc());
        builder.add(8061, nativeAdData.getCTAText());
        builder.add(8048, nativeAdData.getIconUrl());
        builder.add(8050, nativeAdData.getImgUrl());
        builder.add(8052, nativeAdData.getPictureWidth());
        builder.add(8051, nativeAdData.getPictureHeight());
        builder.add(8053, nativeAdData.getImgList());
        builder.add(8082, (double) nativeAdData.getAppScore());
        // The title is stored a second time, under 8049 as well as 8045.
        builder.add(8049, nativeAdData.getTitle());
        builder.add(8055, nativeAdData.isAppAd());
        // Client bidding sends the eCPM as a double clamped at zero, so an eCPM of -1 is sent as
        // 0.0. Multi-bidding sends the eCPM level under 8058 instead. With neither mode, no price
        // key is added.
        if (isClientBidding()) {
            builder.add(8016, Math.max(nativeAdData.getECPM(), 0d));
        } else if (isMultiBidding()) {
            builder.add(8058, nativeAdData.getECPMLevel());
        }
        // 广告样式类型映射为图片模式
        if (nativeAdData.getAdPatternType() == 2) {
            builder.add(8060, 5);
        } else if (nativeAdData.getAdPatternType() == 4 || nativeAdData.getAdPatternType() == 1) {
            builder.add(8060, 3);
        } else if (nativeAdData.getAdPatternType() == 3) {
            builder.add(8060, 4);
        }

        // Key 8059 is 4 for app ads and 3 for every other ad.
        if (nativeAdData.isAppAd()) {
            builder.add(8059, 4);
        } else {
            builder.add(8059, 3);
        }

        builder.add(8033, false);

        // This is the only place the value set is sent; later changes to the ad data are not
        // pushed again.
        notifyNativeValue(builder.build());
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {
            case 8148:
                // 恢复
                if (!runOnMainThread) {
                    if (nativeAdData != null) {
                        nativeAdData.resume();
                    }
                } else {
                    AdTaskUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (nativeAdData != null) {
                                nativeAdData.resume();
                            }
                        }
                    });
                }

                break;
            case 8149:
                // 暂停视频
                if (!runOnMainThread) {
                    if (nativeAdData != null) {
                        nativeAdData.pauseVideo();
                    }
                } else {
                    AdTaskUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (nativeAdData != null) {
                                nativeAdData.pauseVideo();
                            }
                        }
                    });
                }
                break;
            case 8120:
                // 是否已销毁
                return (T) Boolean.valueOf(destroyed);
            case 8191:
                // 暂停下载
                if (!runOnMainThread) {
                    if (nativeAdData != null) {
                        nativeAdData.pauseAppDownload();
                    }
                } else {
                    AdTaskUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (nativeAdData != null) {
                                nativeAdData.pauseAppDownload();
                            }
                        }
                    });
                }
                break;
            case 8192:
                // 恢复下载
                if (!runOnMainThread) {
                    if (nativeAdData != null) {
                        nativeAdData.resumeAppDownload();
                    }
                } else {
                    AdTaskUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (nativeAdData != null) {
                                nativeAdData.resumeAppDownload();
                            }
                        }
                    });
                }
                break;
            case 8193:
                // 当前下载状态
                return (T) Integer.valueOf(getAdStatus());
            case 8121:
                // 广告是否可用
                return (T) checkAdIsReady();
            case 8142:
                // 竞价成功
                if (nativeAdData != null) {
                    try {
                        if (runOnMainThread) {
                            AdTaskUtils.execute(new Runnable() {
                                @Override
                                public void run() {
                                    nativeAdData.sendWinNotification((int) getCpm());
                                }
                            });
                        } else {
                            nativeAdData.sendWinNotification((int) getCpm());
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 8144:
                // 竞价失败
                Map<String, Object> failInfo = (Map<String, Object>)
                        valueSet.objectValue(8006, Map.class);

                if (failInfo != null && nativeAdData != null) {
                    try {
                        Object lossReasonRaw = failInfo.get("bidding_lose_reason");
                        if (lossReasonRaw instanceof MediationConstant.BiddingLossReason) {
                            final int finalLossReason = GdtBiddingHelper.toLossReason((MediationConstant.BiddingLossReason) lossReasonRaw);
                            if (runOnMainThread) {
                                AdTaskUtils.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        nativeAdData.sendLossNotification(0, finalLossReason, null);
                                    }
                                });
                            } else {
                                nativeAdData.sendLossNotification(0, finalLossReason, null);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 8109:
                // 销毁
                destroyed = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (nativeAdData != null) {
                            nativeAdData.destroy();
                        }
                    }
                });
                break;
            case 8194:
                // 负反馈
                if (runOnMainThread) {
                    AdTaskUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (nativeAdData != null) {
                                nativeAdData.negativeFeedback();
                            }
                        }
                    });
                } else {
                    if (nativeAdData != null) {
                        nativeAdData.negativeFeedback();
                    }
                }
                break;
            case 6164:
                // 获取MediaView
                if (context != null) {
                    return (T) createMediaView();
                }
                return null;
            case 8267:
                // 广告logo
                if (context != null) {
                    // The logo bitmap is decoded again on every call. With a null context the case
                    // breaks and the default value is returned.
                    return (T) BitmapFactory.decodeResource(context.getResources(), R.drawable.tt_gdt_logo);
                }
                break;
            case 8268:
                // 视频时长
                if (nativeAdData != null) {
                    return (T) Double.valueOf(nativeAdData.getVideoDuration());
                }
                break;
            case 8269:
                // Accepted but does nothing; it returns the default from checkClassType.
                break;
            case 8159:
                // 绑定广告视图
                Activity activity = valueSet.objectValue(20033, Activity.class);
                final ViewGroup dislikeView = valueSet.objectValue(8067, ViewGroup.class);
                final List<View> clickViews = valueSet.objectValue(8068, List.class);
                final List<View> creativeViews = valueSet.objectValue(8069, List.class);
                final List<View> ctaViews = valueSet.objectValue(8070, List.class);
                final Bridge bindViewAdapterCall = valueSet.objectValue(8071, Bridge.class);
                // View binding creates and moves views, so with runOnMainThread set the whole
                // binding is posted to the main thread.
                if (runOnMainThread) {
                    AdTaskUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            bindAdViews(activity, dislikeView, clickViews, creativeViews, ctaViews, GdtBiddingHelper.toViewBinder(bindViewAdapterCall));
                        }
                    });
                } else {
                    bindAdViews(activity, dislikeView, clickViews, creativeViews, ctaViews, GdtBiddingHelper.toViewBinder(bindViewAdapterCall));
                }
                break;
            case 8147:
                // 请求id
                return (T) resolveRequestId();
        }

        // Used for commands that only act, for cases whose guard failed, and for codes the switch
        // does not handle.
        return MediationValueUtil.checkClassType(cls);
    }

    /**
     * Picks the blocking path when ad calls must happen off the caller's thread, and reads the
     * status directly otherwise.
     */
    private int getAdStatus() {
        if (runOnMainThread) {
            return getAdStatusBlocking();
        } else {
            return getAppStatusCode();
        }
    }

    /**
     * Converts single SDK status values into mediation codes: 0→0, 1→6, 2→8, 4→2, 8→5, 16→4, 32→3,
     * 64→7. For example, a status of 16 returns 4. A null ad, or any value not in this list (such
     * as a combined 3), returns 1.
     */
    private int getAppStatusCode() {
        if (nativeAdData != null) {
            int appStatus = nativeAdData.getAppStatus();
            if (appStatus == 0) {
                return 0;
            } else if (appStatus == 1) {
                return 6;
            } else if (appStatus == 2) {
                return 8;
            } else if (appStatus == 4) {
                return 2;
            } else if (appStatus == 8) {
                return 5;
            } else if (appStatus == 16) {
                return 4;
            } else if (appStatus == 32) {
                return 3;
            } else if (appStatus == 64) {
                return 7;
            }
        }
        return 1;
    }

    /**
     * Runs the conversion through AdTaskUtils.submit and waits at most 500 ms. A timeout, an
     * interruption or a task failure is printed, and 1 is returned, the same code as an unknown
     * status.
     */
    private int getAdStatusBlocking() {
        final Future<Integer> future = AdTaskUtils.submit(new Callable<Integer>() {
            @Override
            public Integer call() {
                return getAppStatusCode();
            }
        });
        int appStatusCode = 1;
        try {
            Integer integer = future.get(500, TimeUnit.MILLISECONDS);
            if (integer != null) {
                appStatusCode = integer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appStatusCode;
    }

    /**
     * Uses the same split as getAdStatus: a blocking hop when runOnMainThread is set, a direct
     * check otherwise.
     */
    public MediationConstant.AdIsReadyStatus checkAdIsReady() {
        if (runOnMainThread) {
            return getAdIsReadyStatusBlocking();
        } else {
            return isAdReadyNow();
        }
    }

    /**
     * The ad counts as ready only when the data exists and the SDK reports it valid.
     */
    public final MediationConstant.AdIsReadyStatus isAdReadyNow() {
        if (nativeAdData != null && nativeAdData.isValid()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * A null result, a timeout after 500 ms or any exception all yield AD_IS_NOT_READY, so the
     * caller always gets a status.
     */
    private MediationConstant.AdIsReadyStatus getAdIsReadyStatusBlocking() {
        final Future<MediationConstant.AdIsReadyStatus> future = AdTaskUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() {
                return isAdReadyNow();
            }
        });

        try {
            MediationConstant.AdIsReadyStatus adIsReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                return adIsReadyStatus;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;

    }

    /**
     * When no option was supplied, a new default VideoOption is built on each call.
     */
    public final VideoOption getVideoOptionOrDefault() {
        return videoOption == null ? new VideoOption.Builder().build() : videoOption;
    }

    /**
     * Binding waits for the first global layout in which the view is visible. The listener then
     * removes itself, so the view is bound only once. While the view stays invisible, the listener
     * remains and checks again on each later layout.
     */
    public final MediaView createMediaView() {
        if (context != null) {
            final MediaView mediaView = new MediaView(context);
            mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mediaView.getViewTreeObserver() != null) {
                mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mediaView.getVisibility() == View.VISIBLE) {
                            if (nativeAdData != null) {
                                nativeAdData.bindMediaView(mediaView, getVideoOptionOrDefault(), mediaListener);
                            }
                            if (mediaView.getViewTreeObserver() != null) {
                                mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                });
            }
            return mediaView;
        } else {
            return null;
        }
    }

    /**
     * Uses the same thread split as the status and readiness queries.
     */
    private String resolveRequestId() {
        if (runOnMainThread) {
            return getRequestIdBlocking();
        } else {
            return readRequestId();
        }
    }

    /**
     * Returns null when the lookup times out after 500 ms or fails. Callers treat that the same as
     * a missing id.
     */
    private String getRequestIdBlocking() {
        final Future<String> future = AdTaskUtils.submit(new Callable<String>() {
            @Override
            public String call() {
                return readRequestId();
            }
        });
        try {
            return future.get(500, TimeUnit.MILLISECONDS);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Reads "request_id" from the ad's extra-info map and returns its string form. Any Throwable,
     * for example a null map, gives null.
     */
    private String readRequestId() {
        try {
            if (nativeAdData != null) {
                Object reqIdObj = nativeAdData.getExtraInfo().get("request_id");
                if (reqIdObj != null) {
                    return reqIdObj.toString();
                }
            }
        } catch (Throwable err) {
        }
        return null;
    }

    /**
     * The CTA views are appended to the creative list. When the caller passed a creative list,
     * that same list object is changed, so the caller sees the CTA views in it afterwards.
     */
    private void bindAdViews(Context ctx, ViewGroup dislike,
                             List<View> click, List<View> creative, List<View> cta, MediationViewBinder mediationViewBinder) {
        List<View> clickViews = click;
        List<View> creativeViews = creative;

        if (cta != null) {
            if (creativeViews == null) {
                creativeViews = new ArrayList<>();
            }
            creativeViews.addAll(cta);
        }

        // For server bidding, the ad's own eCPM is set as its bid price before it is bound.
        if (isServerBidding()) {
            if (nativeAdData != null) {
                nativeAdData.setBidECPM(nativeAdData.getECPM());
            }
        }
        if (nativeAdData != null) {
            Context finalContext = ctx;
            // dislike must be non-null, because its children are read right below whatever context
            // is chosen.
            if (finalContext == null) {
                finalContext = dislike.getContext();
            }

            // The root must end with a NativeAdContainer as its first child. An empty root gets a
            // new container. A root whose first child is already a container reuses it. Any other
            // root has its children moved into a new container.
            NativeAdContainer nativeAdContainer = null;
            int dislikeChildCount = dislike.getChildCount();
            if (dislikeChildCount == 0) {
                nativeAdContainer = new NativeAdContainer(finalContext);
                nativeAdContainer.setTag(R.id.tt_mediation_gdt_developer_view_root_tag_key, "tt_gdt_developer_view_root");
                while (dislike.getChildCount() > 0) {
                    View child = dislike.getChildAt(0);
                    child.setTag(R.id.tt_mediation_gdt_developer_view_tag_key, "tt_gdt_developer_view");
                    dislike.removeViewInLayout(child);
                    nativeAdContainer.addView(child, child.getLayoutParams());
                }
                dislike.removeAllViews();
                dislike.addView(nativeAdContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                if (dislike.getChildAt(0) instanceof NativeAdContainer) {
                    // 复用已有容器，移除非开发者添加的子视图
                    nativeAdContainer = (NativeAdContainer)dislike.getChildAt(0);
                    // The index only advances when a child is kept, because removing a child
                    // shifts the later ones down. For children [dev, sdk, dev]: keep at 0, then
                    // remove at 1, so the second dev moves to 1 and is kept, and the loop ends at
                    // 2.
                    for (int i = 0; i < nativeAdContainer.getChildCount(); ) {
                        View child = nativeAdContainer.getChildAt(i);
                        if (child != null) {
                            Object tagObj = child.getTag(R.id.tt_mediation_gdt_developer_view_tag_key);

                            if(!(tagObj != null && tagObj instanceof String
                                    && "tt_gdt_developer_view".equals((String) tagObj))){
                                nativeAdContainer.removeView(child);
                                continue;
                            }
                        }
                        i++;
                    }
                } else {
                    nativeAdContainer = new NativeAdContainer(finalContext);
                    nativeAdContainer.setTag(R.id.tt_mediation_gdt_developer_view_root_tag_key, "tt_gdt_developer_view_root");
                    // Each child is tagged as a developer view so a later rebind keeps it. It
                    // leaves the root with removeViewInLayout before addView, since a view can
                    // have only one parent.
                    while (dislike.getChildCount() > 0) {
                        View child = dislike.getChildAt(0);
                        child.setTag(R.id.tt_mediation_gdt_developer_view_tag_key, "tt_gdt_developer_view");
                        dislike.removeViewInLayout(child);
                        nativeAdContainer.addView(child, child.getLayoutParams());
                    }
                    dislike.removeAllViews();
                    dislike.addView(nativeAdContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }


            //bind
            nativeAdData.bindAdToView(finalContext, nativeAdContainer, layoutParams, clickViews, creativeViews);
            // With a view binder, the media view and CTA are bound by view id. Without one, the
            // merged creative list is registered as the CTA views.
            if (mediationViewBinder != null) {
                bindMediaAndCta(finalContext, dislike, mediationViewBinder);
            } else {
                bindCtaViews(creativeViews);
            }

            // 设置广告交互监听
            nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    // 流量曝光时回调
                    notifyOnShowAd();
                }

                @Override
                public void onADStatusChanged() {
                    // 流量状态改变时回调
                }

                @Override
                public void onADError(AdError adError) {
                    // 流量渲染错误时回调
                }

                @Override
                public void onADClicked() {
                    // 流量被点击时回调
                    notifyOnClickAd();
                }
            });
        }
    }

    /**
     * CTA views are registered only when there is a list, an ad, and non-empty CTA text.
     */
    private void bindCtaViews(List<View> creativeViews) {
        //注册cta
        if (creativeViews != null && nativeAdData != null
                && !TextUtils.isEmpty(nativeAdData.getCTAText())) {
            nativeAdData.bindCTAViews(creativeViews);
        }
    }

    /**
     * The media slot and the CTA view are found inside the root by the binder's ids.
     */
    private void bindMediaAndCta(final Context context, final ViewGroup dislike, MediationViewBinder mediationViewBinder) {
        //不为空才使用新的bind事件绑定
        if (dislike == null || mediationViewBinder == null) {
            return;
        }
        // The view with mediaViewId must be a FrameLayout, or this assignment throws
        // ClassCastException.
        FrameLayout mediaVieLayout = dislike.findViewById(mediationViewBinder.mediaViewId);
        // Only image mode 5, the value stored for pattern type 2 in buildNativeValues, gets a
        // fresh MediaView. It replaces whatever the slot held and is bound immediately with
        // mediaListener.
        if (mediaVieLayout != null && getImageMode() == 5) {
            //视频
            if (mediaVieLayout != null) {
                final MediaView mediaView = new MediaView(context);
                mediaVieLayout.removeAllViews();
                mediaVieLayout.addView(mediaView, FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                nativeAdData.bindMediaView(mediaView, getVideoOptionOrDefault(), mediaListener);
            }
        }
        //注册cta
        if (!TextUtils.isEmpty(nativeAdData.getCTAText())) {
            View ctaView = dislike.findViewById(mediationViewBinder.callToActionId);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(ctaView);
            nativeAdData.bindCTAViews(clickViews);
        }
    }
}
