/*
 * Publishes an ad's app details as a value set keyed by ids 250001 to 250008. values() builds the
 * set once and caches it, registering one getter per key that calls the matching abstract method
 * whenever it is read. call() handles no ids: every call goes to handleUnknown and returns null.
 * Subclasses supply the strings and the permission map.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

public abstract class AppInfoBridge implements Bridge {

    /**
     * Private, so only this class refers to these keys by name. Three keys are served by methods
     * with different names: APP_AUTHOR by getDeveloperName(), APP_VERSION by getVersionName() and
     * APP_DESC_URL by getFunctionDescUrl().
     */
    private static final int APP_NAME = 250001,
            APP_VERSION = 250002,
            APP_AUTHOR = 250003,
            APP_PRIVACY_URL = 250004,
            APP_ICON_URL = 250005,
            APP_PERMISSIONS = 250006,
            APP_DESC_URL = 250007,
            APP_POLICY_URL = 250008;

    private ValueSet valueSetCache;

    public void handleUnknown(int methodName, ValueSet values, Class returnType) {
    }

    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        // No id is handled here. handleUnknown is the only hook, and the result is always null.
        handleUnknown(methodName, values, returnType);
        return null;
    }

    @Override
    public ValueSet values() {
        if (valueSetCache != null) {
            return valueSetCache;
        }
        return valueSetCache = buildValues();
    }

    private ValueSet buildValues() {
        // Each key gets exactly one getter, and no getter stores a value. The cached set therefore
        // reads the subclass's current values on every get().
        c builder = c.OooO00o();
        builder.OooO0oo(APP_NAME, new ValueSet.ValueGetter() {
            public String fetch() {
                return getAppName();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(APP_VERSION, new ValueSet.ValueGetter() {
            public String fetch() {
                return getVersionName();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(APP_AUTHOR, new ValueSet.ValueGetter() {
            public String fetch() {
                return getDeveloperName();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(APP_PRIVACY_URL, new ValueSet.ValueGetter() {
            public String fetch() {
                return getPrivacyUrl();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // The map from getPermissionMap() is handed out as returned, with no copy made here.
        builder.OooO0oo(APP_PERMISSIONS, new ValueSet.ValueGetter() {
            public Map<String, String> fetch() {
                return getPermissionMap();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(APP_ICON_URL, new ValueSet.ValueGetter() {
            public String fetch() {
                return getAppIconUrl();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(APP_DESC_URL, new ValueSet.ValueGetter() {
            public String fetch() {
                return getFunctionDescUrl();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(APP_POLICY_URL, new ValueSet.ValueGetter() {
            public String fetch() {
                return getPolicyUrl();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        return builder.OooOO0o();
    }

    public abstract String getAppName();

    public abstract String getAppIconUrl();

    public abstract String getVersionName();

    public abstract String getDeveloperName();

    public abstract String getPrivacyUrl();

    public abstract String getPolicyUrl();

    public abstract String getFunctionDescUrl();

    public abstract Map<String, String> getPermissionMap();

}
