/*
 * Reads mediation init settings from a ValueSet by the fixed keys 264101 to 264111, the same keys
 * ConfigValueSetBuilder writes. Booleans are read with booleanValue and other values with
 * objectValue and a requested class. User info is nested as its own ValueSet and wrapped in a
 * UserInfoReader.
 */
package com.bytedance.sdk.openadsdk.mediation.init.config.reader;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

import org.json.JSONObject;

public class ConfigReader {
    public final ValueSet valueSet;

    public ConfigReader(ValueSet val) {
        // A null set is replaced by the shared OooO0OO instance instead of being stored.
        this.valueSet = val == null ? com.bykv.b.b.b.b.c.OooO0OO : val;
    }

    public String getPublisherDid() {
        return valueSet.objectValue(264101, String.class);
    }

    public JSONObject getCustomLocalConfig() {
        return valueSet.objectValue(264106, JSONObject.class);
    }

    public boolean isOpenAdnTest() {
        return valueSet.booleanValue(264102);
    }

    public boolean isHttps() {
        return valueSet.booleanValue(264105);
    }

    public UserInfoReader getUserInfo() {
        ValueSet val = valueSet.objectValue(264103, ValueSet.class);
        // Returns null, not an empty reader, when key 264103 yields no nested ValueSet.
        return val != null ? new UserInfoReader(val) : null;
    }

    public Map<String, Object> getLocalExtra() {
        // The raw Map is returned as Map<String, Object> without checking entry types.
        return valueSet.objectValue(264104, Map.class);
    }

    public boolean isWxInstalled() {
        return valueSet.booleanValue(264108);
    }

    public boolean isSupportSplashZoomout() {
        return valueSet.booleanValue(264110);
    }

    public String getOpensdkVer() {
        return valueSet.objectValue(264107, String.class);
    }

    public String getWxAppId() {
        return valueSet.objectValue(264111, String.class);
    }

    public boolean isSupportH265() {
        return valueSet.booleanValue(264109);
    }

}
