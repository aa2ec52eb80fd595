package com.alipay.sdk.m.x;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Abstract frame that holds the host activity and a version tag; subclasses supply OooO0Oo and
 * OooO0o0.
 */
public abstract class c extends FrameLayout {
    public Activity OooO00o;
    // version tag, compared against "v1"
    public final String OooO0O0;

    public c(Activity activity, String version) {
        super(activity);
        this.OooO00o = activity;
        this.OooO0O0 = version;
    }

    // Resumes the JavaScript timers of the given web view, ignoring any failure.
    public static void OooO00o(WebView webView) {
        if (webView != null) {
            try {
                webView.resumeTimers();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * True only when the tag is exactly "v1"; a null tag gives false because equals is called on
     * the literal.
     */
    public boolean OooO0OO() {
        return "v1".equals(this.OooO0O0);
    }

    // Stores the cookie for the given url and syncs the cookie store.
    public void OooO0O0(String url, String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            // createInstance must run before the getInstance call below, which throws otherwise. A
            // null or empty cookie stores nothing.
            CookieSyncManager.createInstance(this.OooO00o.getApplicationContext()).sync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }
    }

    public abstract boolean OooO0Oo();

    public abstract void OooO0o0();
}
