/*
 * Gives read-only typed access to a ValueSet of ad-unit settings, with each getter reading one
 * fixed key. Two keys hold nested sets that are wrapped on read in ConfigReader and AdFlagParams.
 * There is no builder, so instances come only from an existing ValueSet.
 */
package com.bytedance.sdk.openadsdk.bridge.params;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.config.reader.ConfigReader;

import java.util.Map;

public class AdInfoParams {
    public final ValueSet values;

    /**
     * A null set is replaced with c.OooO0OO rather than kept.
     */
    public AdInfoParams(ValueSet values) {
        if (values != null) {
            this.values = values;
        } else {
            this.values = c.OooO0OO;
        }
    }

    public boolean isAllowed() {
        return values.booleanValue(261017);
    }

    public String getAppId() {
        return values.objectValue(261001, String.class);
    }

    public int getPriority() {
        return values.intValue(261006);
    }

    public String getAppName() {
        return values.objectValue(261002, String.class);
    }

    /**
     * Returns null when key 261016 holds no nested set; otherwise it makes a new ConfigReader on
     * each call.
     */
    public ConfigReader getInitConfig() {
        final ValueSet valueSet = values.objectValue(261016, ValueSet.class);
        if (valueSet != null) {
            return new ConfigReader(valueSet);
        }
        return null;
    }

    public String getUserId() {
        return values.objectValue(261005, String.class);
    }

    public boolean isTest() {
        return values.booleanValue(261003);
    }

    public String getScene() {
        return values.objectValue(261004, String.class);
    }

    public boolean isCacheable() {
        return values.booleanValue(261008);
    }

    public boolean isAutoRefresh() {
        return values.booleanValue(261011);
    }

    public boolean isMuted() {
        return values.booleanValue(261007);
    }

    /**
     * Returns null when key 261012 holds no nested set. Otherwise the set is wrapped as
     * AdFlagParams, whose getters then read their 262xxx keys from that nested set.
     */
    public AdFlagParams getExtraConfig() {
        final ValueSet valueSet = values.objectValue(261012, ValueSet.class);
        if (valueSet != null) {
            return new AdFlagParams(valueSet);
        }
        return null;
    }

    public int getTimeout() {
        return values.intValue(261014);
    }

    public int[] getSizes() {
        return values.objectValue(261009, int[].class);
    }

    /**
     * This is an unchecked Map read from key 261018, so the entry types are whatever the writer
     * stored.
     */
    public Map<String, Object> getExtras() {
        return values.objectValue(261018, Map.class);
    }

    public int getRetryCount() {
        return values.intValue(261013);
    }
}
