// Stand-in for the payment SDK's preference store: strings kept in the app's SharedPreferences.
package common;

import android.content.Context;

import biz.BizContext;

public final class PrefStore {
    private static final String FILE = "alipay_sdk_prefs";

    public static void putString(BizContext rec, Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(BizContext rec, Context context, String key, String def) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, def);
    }
}
