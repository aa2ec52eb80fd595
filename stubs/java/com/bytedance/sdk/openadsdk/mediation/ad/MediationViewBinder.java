// Stand-in for the ad mediation SDK (GroMore, not served): only the members the GDT adapter calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The ids of the views a custom native layout gives the adapter. */
public class MediationViewBinder {
    public int mediaViewId;
    public int callToActionId;
}
