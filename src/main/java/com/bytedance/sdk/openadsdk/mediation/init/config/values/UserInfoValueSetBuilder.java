/*
 * Copies segment user info into a ValueSet under keys 265001 to 265007 for UserInfoReader, or
 * returns null for null input.
 */
package com.bytedance.sdk.openadsdk.mediation.init.config.values;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

public class UserInfoValueSetBuilder {
    public static final ValueSet convertUserInfo(final MediationConfigUserInfoForSegment userInfo) {
        com.bykv.b.b.b.b.c bId = com.bykv.b.b.b.b.c.OooO00o();
        if (userInfo == null) {
            return null;
        }
        // Unlike the config builders, each field is read from userInfo once, here, and stored
        // directly rather than through a getter.
        bId.OooO0oo(265007, userInfo.getCustomInfos());
        bId.OooO(265001, userInfo.getUserId());
        bId.OooO(265002, userInfo.getChannel());
        bId.OooO(265003, userInfo.getSubChannel());
        // Age goes in with an int through OooO0o0, and UserInfoReader reads it back with intValue.
        bId.OooO0o0(265004, userInfo.getAge());
        bId.OooO(265005, userInfo.getGender());
        bId.OooO(265006, userInfo.getUserValueGroup());
        return bId.OooOO0o();
    }
}
