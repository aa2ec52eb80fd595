// Stand-in for the Pangle/CSJ ad SDK (not served): the mediation manager of a stand-in ad (eCPM info once shown).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

final class StandInMediationManager implements MediationBaseManager {
    private final MediationAdEcpmInfo info;
    private boolean shown;
    private boolean destroyed;

    StandInMediationManager(AdSlot adSlot, String ritType) {
        info = new MediationAdEcpmInfo("pangle", adSlot.getCodeId(), "0", ritType);
    }

    void markShown() {
        shown = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return shown ? info : null;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
