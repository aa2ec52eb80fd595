// Stand-in for the ad mediation SDK (GroMore, not served): only the members the GDT adapter calls.
package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

/** The ad slot the mediation layer hands to an adapter load (a plain holder). */
public class MediationAdSlotValueSet {
    private String adnId;
    private boolean express;
    private int adCount = 1;
    private float expressWidth;
    private int gdtMinVideoDuration;
    private int gdtMaxVideoDuration;
    private Object gdtVideoOption;
    private Object gdtNativeLogoParams;
    private boolean muted;
    private String userId;
    private java.util.Map<String, Object> extraObject;
    private String rewardName;
    private int rewardAmount;

    public String getADNId() { return adnId; }
    public void setADNId(String adnId) { this.adnId = adnId; }
    public boolean isExpress() { return express; }
    public void setExpress(boolean express) { this.express = express; }
    public int getAdCount() { return adCount; }
    public void setAdCount(int adCount) { this.adCount = adCount; }
    public float getExpressWidth() { return expressWidth; }
    public void setExpressWidth(float expressWidth) { this.expressWidth = expressWidth; }
    public int getGdtMinVideoDuration() { return gdtMinVideoDuration; }
    public void setGdtMinVideoDuration(int seconds) { this.gdtMinVideoDuration = seconds; }
    public int getGdtMaxVideoDuration() { return gdtMaxVideoDuration; }
    public void setGdtMaxVideoDuration(int seconds) { this.gdtMaxVideoDuration = seconds; }
    public Object getGdtVideoOption() { return gdtVideoOption; }
    public void setGdtVideoOption(Object option) { this.gdtVideoOption = option; }
    public Object getGdtNativeLogoParams() { return gdtNativeLogoParams; }
    public void setGdtNativeLogoParams(Object params) { this.gdtNativeLogoParams = params; }
    public boolean isMuted() { return muted; }
    public void setMuted(boolean muted) { this.muted = muted; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public java.util.Map<String, Object> getExtraObject() { return extraObject; }
    public void setExtraObject(java.util.Map<String, Object> extraObject) { this.extraObject = extraObject; }
    public String getRewardName() { return rewardName; }
    public void setRewardName(String rewardName) { this.rewardName = rewardName; }
    public int getRewardAmount() { return rewardAmount; }
    public void setRewardAmount(int rewardAmount) { this.rewardAmount = rewardAmount; }
}
