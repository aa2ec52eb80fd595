// Stand-in for the ad SDK's internal model type BidInfo (not served): no members are called.
package com.bytedance.sdk.openadsdk.mediation.manager.bridge.bid.info;

public class BidInfo {
}
