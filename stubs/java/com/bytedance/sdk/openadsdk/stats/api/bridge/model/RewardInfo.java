// Stand-in for the ad SDK's internal model type RewardInfo (not served): no members are called.
package com.bytedance.sdk.openadsdk.stats.api.bridge.model;

public class RewardInfo {
}
