// Stand-in for the Pangle/CSJ ad SDK (not served): only the members the app calls. Ads load and show nothing real.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    /** The eCPM data of the ad being shown (null before it shows). */
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
