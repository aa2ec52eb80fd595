/*
 * Splash request info with network "pangle", two fixed ID strings and a null fourth argument.
 */
package com.lorlario.lamaiads

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

class LamaiAdsLoadSplashVideoAdCsjSplashRequestInfoClosure : MediationSplashRequestInfo(
    "pangle",
    "YOUR_PANGLE_SPLASH_CODE_ID",
    "YOUR_PANGLE_APP_ID",
    null
)
