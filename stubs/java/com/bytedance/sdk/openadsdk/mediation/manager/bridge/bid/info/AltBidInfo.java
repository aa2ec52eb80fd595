// Stand-in for the ad SDK's internal model type AltBidInfo (not served): no members are called.
package com.bytedance.sdk.openadsdk.mediation.manager.bridge.bid.info;

public class AltBidInfo {
}
