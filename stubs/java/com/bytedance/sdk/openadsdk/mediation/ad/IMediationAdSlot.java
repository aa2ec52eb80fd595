// Stand-in for the ad SDK's mediation slot settings type (not served): only the type is used.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationAdSlot {
}
