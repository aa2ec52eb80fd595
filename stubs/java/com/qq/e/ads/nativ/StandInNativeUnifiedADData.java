// Stand-in for the GDT ad SDK (not served): the blank native ad a NativeUnifiedAD load answers with (title "Ad",
// an image ad, valid until destroyed). Binding to views reports exposure on the main thread right after the bind
// and a click on any click view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInNativeUnifiedADData implements NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener eventListener;
    private boolean destroyed;
    private int bidEcpm;

    public StandInNativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    @Override public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return null; }
    @Override public String getTitle() { return "Ad"; }
    @Override public String getDesc() { return ""; }
    @Override public String getCTAText() { return ""; }
    @Override public String getIconUrl() { return ""; }
    @Override public String getImgUrl() { return ""; }
    @Override public int getPictureWidth() { return 0; }
    @Override public int getPictureHeight() { return 0; }
    @Override public List<String> getImgList() { return Collections.emptyList(); }
    @Override public int getAppScore() { return 0; }
    @Override public boolean isAppAd() { return false; }
    @Override public int getECPM() { return -1; }
    @Override public String getECPMLevel() { return ""; }
    @Override public int getAdPatternType() { return 1; }
    @Override public int getAppStatus() { return 0; }
    @Override public int getVideoDuration() { return 0; }
    @Override public boolean isValid() { return !destroyed; }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId);
        return info;
    }

    @Override public void setBidECPM(int price) { bidEcpm = price; }
    @Override public void sendWinNotification(int price) { }
    @Override public void sendLossNotification(int price, int reason, String adnId) { }

    @Override
    public void bindAdToView(Context context, final NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> customClickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventListener != null && !destroyed) eventListener.onADClicked();
                        }
                    });
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null && !destroyed) eventListener.onADExposed();
            }
        });
    }

    @Override public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) { }
    @Override public void bindCTAViews(List<View> views) { }
    @Override public void setNativeAdEventListener(NativeADEventListener listener) { eventListener = listener; }
    @Override public void resume() { }
    @Override public void pauseVideo() { }
    @Override public void pauseAppDownload() { }
    @Override public void resumeAppDownload() { }
    @Override public void negativeFeedback() { }
    @Override public void destroy() { destroyed = true; }
}
