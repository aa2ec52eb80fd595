// Stand-in for the ad SDK's internal model type MediationSlot (not served): no members are called.
package com.bytedance.sdk.openadsdk.mediation.manager.wrapper.bridge.model;

public class MediationSlot {
}
