/*
 * Reads user segment fields from the ValueSet nested under key 264103 of the init config, using
 * keys 265001 to 265007 written by UserInfoValueSetBuilder; a null set is replaced by OooO0OO.
 */
package com.bytedance.sdk.openadsdk.mediation.init.config.reader;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

public class UserInfoReader {
    public final ValueSet valueSet;

    public UserInfoReader(ValueSet val) {
        this.valueSet = val == null ? com.bykv.b.b.b.b.c.OooO0OO : val;
    }

    public Map<String, String> getCustomInfos() {
        return valueSet.objectValue(265007, Map.class);
    }

    public String getGender() {
        return valueSet.objectValue(265005, String.class);
    }

    public String getUserId() {
        return valueSet.objectValue(265001, String.class);
    }

    public int getAge() {
        // Age is read with intValue because the builder stores it with an int through OooO0o0; the
        // other fields are strings, except the custom info map.
        return valueSet.intValue(265004);
    }

    public String getChannel() {
        return valueSet.objectValue(265002, String.class);
    }

    public String getSubChannel() {
        return valueSet.objectValue(265003, String.class);
    }

    public String getUserValueGroup() {
        return valueSet.objectValue(265006, String.class);
    }
}
