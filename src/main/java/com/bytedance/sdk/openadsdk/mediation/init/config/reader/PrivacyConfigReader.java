/*
 * Reads privacy settings from a ValueSet under keys 262114 to 262118, the keys
 * PrivacyValueSetBuilder writes; a null set is replaced by OooO0OO.
 */
package com.bytedance.sdk.openadsdk.mediation.init.config.reader;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.List;

public class PrivacyConfigReader {

    public final ValueSet valueSet;

    public PrivacyConfigReader(ValueSet val) {
        this.valueSet = val == null ? com.bykv.b.b.b.b.c.OooO0OO : val;
    }

    public List<String> getCustomAppList() {
        // The raw List is returned as List<String> without checking element types.
        return valueSet.objectValue(262114, List.class);
    }

    public List<String> getCustomDevImeis() {
        return valueSet.objectValue(262115, List.class);
    }

    public boolean isProgrammaticRecommend() {
        return valueSet.booleanValue(262118);
    }

    public boolean isCanUseOaid() {
        return valueSet.booleanValue(262116);
    }

    public boolean isLimitPersonalAds() {
        return valueSet.booleanValue(262117);
    }
}
