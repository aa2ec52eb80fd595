/*
 * Packs an IMediationConfig into a ValueSet under keys 264101 to 264111 for ConfigReader to read
 * back. Every key except 264103 holds an anonymous ValueSet.ValueGetter whose get forwards to one
 * config method, so those values are fetched from the config each time get runs, not copied while
 * building. Key 264103 instead holds a nested ValueSet built right away from the segment user
 * info. A null config gives null instead of a set.
 */
package com.bytedance.sdk.openadsdk.mediation.init.config.values;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig;

import java.util.Map;

import org.json.JSONObject;

public class ConfigValueSetBuilder {
    public static final ValueSet convertConfig(final IMediationConfig config) {
        com.bykv.b.b.b.b.c bId = com.bykv.b.b.b.b.c.OooO00o();
        if (config == null) {
            return null;
        }
        // Each helper method only gives get a typed body, and get hands the value back as Object,
        // so its Boolean, String, Map or JSONObject type is only applied when a reader asks for a
        // class.
        bId.OooO0oo(264101, new ValueSet.ValueGetter() {
            public String publisherDid() {
                return config.getPublisherDid();
            }

            @Override
            public Object get() {
                return this.publisherDid();
            }
        });
        bId.OooO0oo(264102, new ValueSet.ValueGetter() {
            public Boolean openAdnTest() {
                return config.isOpenAdnTest();
            }

            @Override
            public Object get() {
                return this.openAdnTest();
            }
        });
        // getMediationConfigUserInfoForSegment is called twice, once for the null test and once
        // for conversion, and both calls happen at build time; a null result stores null under
        // 264103 rather than an empty set.
        bId.OooO0oo(264103, config.getMediationConfigUserInfoForSegment() != null ? UserInfoValueSetBuilder.convertUserInfo(config.getMediationConfigUserInfoForSegment()) : null);
        bId.OooO0oo(264104, new ValueSet.ValueGetter() {
            public Map localExtra() {
                return config.getLocalExtra();
            }

            @Override
            public Object get() {
                return this.localExtra();
            }
        });
        bId.OooO0oo(264105, new ValueSet.ValueGetter() {
            public Boolean https() {
                return config.getHttps();
            }

            @Override
            public Object get() {
                return this.https();
            }
        });
        bId.OooO0oo(264106, new ValueSet.ValueGetter() {
            public JSONObject customLocalConfig() {
                return config.getCustomLocalConfig();
            }

            @Override
            public Object get() {
                return this.customLocalConfig();
            }
        });
        bId.OooO0oo(264107, new ValueSet.ValueGetter() {
            public String opensdkVer() {
                return config.getOpensdkVer();
            }

            @Override
            public Object get() {
                return this.opensdkVer();
            }
        });
        bId.OooO0oo(264108, new ValueSet.ValueGetter() {
            public Boolean wxInstalled() {
                return config.isWxInstalled();
            }

            @Override
            public Object get() {
                return this.wxInstalled();
            }
        });
        bId.OooO0oo(264109, new ValueSet.ValueGetter() {
            public Boolean supportH265() {
                return config.isSupportH265();
            }

            @Override
            public Object get() {
                return this.supportH265();
            }
        });
        bId.OooO0oo(264110, new ValueSet.ValueGetter() {
            public Boolean supportSplashZoomout() {
                return config.isSupportSplashZoomout();
            }

            @Override
            public Object get() {
                return this.supportSplashZoomout();
            }
        });
        // This getter calls config.wxAppId rather than a get- or is-prefixed method, while
        // ConfigReader exposes the key as getWxAppId.
        bId.OooO0oo(264111, new ValueSet.ValueGetter() {
            public String wxAppId() {
                return config.wxAppId();
            }

            @Override
            public Object get() {
                return this.wxAppId();
            }
        });
        // The ValueSet comes from OooOO0o after all eleven keys are set, and any key added here
        // must also be one that ConfigReader reads.
        return bId.OooOO0o();
    }
}
