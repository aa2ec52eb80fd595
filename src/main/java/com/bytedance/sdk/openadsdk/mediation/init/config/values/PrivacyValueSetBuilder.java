/*
 * Packs an IMediationPrivacyConfig into a ValueSet under keys 262114 to 262118, which
 * PrivacyConfigReader reads back. Each key holds an anonymous ValueSet.ValueGetter that forwards
 * to one config method, so values are fetched from the config whenever get is called, not at build
 * time. A null config returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.init.config.values;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.List;

public class PrivacyValueSetBuilder {
    public static final ValueSet convertPrivacyConfig(final IMediationPrivacyConfig config) {
        com.bykv.b.b.b.b.c bId = com.bykv.b.b.b.b.c.OooO00o();
        if (config == null) {
            return null;
        }
        // The lists are passed on raw, so element types are checked neither here nor in the
        // reader's List<String> getters.
        bId.OooO0oo(262114, new ValueSet.ValueGetter() {
            public List customAppList() {
                return config.getCustomAppList();
            }

            @Override
            public Object get() {
                return this.customAppList();
            }
        });
        bId.OooO0oo(262115, new ValueSet.ValueGetter() {
            public List customDevImeis() {
                return config.getCustomDevImeis();
            }

            @Override
            public Object get() {
                return this.customDevImeis();
            }
        });
        // Keys 262116 to 262118 hold Boolean getters, which the reader reads back with
        // booleanValue.
        bId.OooO0oo(262116, new ValueSet.ValueGetter() {
            public Boolean canUseOaid() {
                return config.isCanUseOaid();
            }

            @Override
            public Object get() {
                return this.canUseOaid();
            }
        });
        bId.OooO0oo(262117, new ValueSet.ValueGetter() {
            public Boolean limitPersonalAds() {
                return config.isLimitPersonalAds();
            }

            @Override
            public Object get() {
                return this.limitPersonalAds();
            }
        });
        bId.OooO0oo(262118, new ValueSet.ValueGetter() {
            public Boolean programmaticRecommend() {
                return config.isProgrammaticRecommend();
            }

            @Override
            public Object get() {
                return this.programmaticRecommend();
            }
        });
        // The set is produced only after all five getters are stored.
        return bId.OooOO0o();
    }
}
