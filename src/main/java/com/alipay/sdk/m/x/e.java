/*
 * Builds a vertical container that stacks an optional title bar, an optional thin progress bar and
 * a WebView, in that order, and routes the WebView's events to caller-supplied callbacks. The
 * constructor builds the three children in sequence, and each builder sizes its views through the
 * dp helper, which needs the screen density read first. Callers attach an h for the title-bar
 * buttons, an f for chrome events and a g for page events. For the boolean g callbacks, true means
 * the event was handled, and the default WebViewClient behaviour is then skipped. The teardown
 * method destroys the WebView, so no other method should be called after it.
 */
package com.alipay.sdk.m.x;

import config.WebConfig;

import sdk.util.DrawableDecoder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.m.u.OooO00o_2;

import java.lang.reflect.Method;

public class e extends LinearLayout {
    // back button
    public ImageView OooO00o;
    // button event listener
    public h OooO;
    // chrome client callback
    public f OooO0oO;
    // screen density
    public final float OooOO0o;
    /**
     * A single handler on the main looper, shared by every instance, used only to re-enable tapped
     * buttons after a delay.
     */
    public static Handler OooOOO0 = new Handler(Looper.getMainLooper());
    // view options
    public final OooO_2 OooO0o;
    public ProgressBar OooO0Oo;
    // title view
    public TextView OooO0O0;
    // web client callback
    public g OooO0oo;
    public final WebConfig OooOO0;
    public WebView OooO0o0;
    // refresh button
    public ImageView OooO0OO;
    /**
     * Shared by both the back and refresh buttons. When no h is set, a tap does nothing, and the
     * button is not even disabled.
     */
    public View.OnClickListener OooOO0O = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            // Reads the listener once, so the same listener gets the tap even if setWebEventProxy
            // changes it before the delayed re-enable runs.
            final h listener = e.this.OooO;
            if (listener != null) {
                // keep the button disabled for a short moment to ignore repeated taps
                view.setEnabled(false);
                e.OooOOO0.postDelayed(new Runnable() {
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 256L);
                // The buttons are told apart by object identity with the stored fields. A click
                // from any other view only disables and re-enables it.
                if (view == e.this.OooO00o) {
                    listener.b(e.this);
                } else if (view == e.this.OooO0OO) {
                    listener.a(e.this);
                }

            }

        }

    };

    /**
     * Delegates with no XML attributes.
     */
    public e(Context context, WebConfig webConfig, OooO_2 options) {
        this(context, null, webConfig, options);
    }

    public e(Context context, AttributeSet attrs, WebConfig webConfig, OooO_2 options) {
        super(context, attrs);
        // A missing options object means both the title bar and the progress bar stay hidden.
        if (options == null) {
            options = new OooO_2(false, false);
        }

        this.OooO0o = options;
        this.OooOO0 = webConfig;
        // Density must be stored before the builders below run, because they size everything
        // through OooO00o(int).
        this.OooOO0o = context.getResources().getDisplayMetrics().density;
        // Orientation 1 is vertical, so the children added by the three builders below stack from
        // top to bottom.
        this.setOrientation(1);
        // The call order fixes the on-screen order: title bar on top, progress bar under it,
        // WebView last so it fills what remains.
        this.OooO0Oo(context);
        this.OooOO0(context);
        this.OooOO0o(context);
    }

    // Converts dp to pixels.
    public final int OooO00o(int value) {
        // Scales by density and truncates toward zero. For example, 12 dp at density 2.75 gives
        // 33.0, which becomes 33 px.
        return (int) (this.OooOO0o * value);
    }

    // Builds the progress bar.
    public final void OooOO0(Context context) {
        this.OooO0Oo = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        this.OooO0Oo.setProgressDrawable(context.getResources().getDrawable(android.R.drawable.progress_horizontal));
        this.OooO0Oo.setMax(100);
        this.OooO0Oo.setBackgroundColor(-218103809);
        // The bar is only 2 dp tall. It is always added, and its visibility is later driven by
        // onProgressChanged.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, this.OooO00o(2));
        this.addView(this.OooO0Oo, params);
    }

    // Builds the title bar with back button, title and refresh button.
    public final void OooO0Oo(Context context) {
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(-218103809);
        titleBar.setOrientation(0);
        titleBar.setGravity(16);
        // The bar is always built. When the option is off it gets visibility 8 (GONE), so it takes
        // no space but can still be referenced by the getters.
        titleBar.setVisibility(this.OooO0o.OooO00o ? 0 : 8);
        this.OooO00o = new ImageView(context);
        this.OooO00o.setOnClickListener(this.OooOO0O);
        this.OooO00o.setScaleType(ImageView.ScaleType.CENTER);
        // The icon comes from an embedded image string through DrawableDecoder; replacing it means
        // supplying a new encoded image.
        this.OooO00o.setImageDrawable(DrawableDecoder.createDrawable("iVBORw0KGgoAAAANSUhEUgAAAEgAAABIBAMAAACnw650AAAAFVBMVEUAAAARjusRkOkQjuoRkeoRj+oQjunya570AAAABnRSTlMAinWeSkk7CjRNAAAAZElEQVRIx+3MOw6AIBQF0YsrMDGx1obaLeGH/S9BQgkJ82rypp4ceTN1ilvyKizmZIAyU7FML0JVYig55BBAfQ2EU4V4CpZJ+2AiSj11C6rUoTannBpRn4W6xNQjLBSI2+TN0w/+3HT2wPClrQAAAABJRU5ErkJggg==", context));
        this.OooO00o.setPadding(this.OooO00o(12), 0, this.OooO00o(12), 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleBar.addView(this.OooO00o, params);
        View divider = new View(context);
        divider.setBackgroundColor(-2500135);
        // A 1 dp wide, 25 dp tall vertical separator between the back button and the title.
        params = new LayoutParams(this.OooO00o(1), this.OooO00o(25));
        titleBar.addView(divider, params);
        this.OooO0O0 = new TextView(context);
        this.OooO0O0.setTextColor(-15658735);
        this.OooO0O0.setTextSize(17.0F);
        this.OooO0O0.setMaxLines(1);
        this.OooO0O0.setEllipsize(TextUtils.TruncateAt.END);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(this.OooO00o(17), 0, 0, 0);
        // Weight 1 lets the title take all leftover width, which pushes the refresh button to the
        // far right. Long titles are cut to one line with an ellipsis.
        params.weight = 1.0F;
        titleBar.addView(this.OooO0O0, params);
        this.OooO0OO = new ImageView(context);
        this.OooO0OO.setOnClickListener(this.OooOO0O);
        this.OooO0OO.setScaleType(ImageView.ScaleType.CENTER);
        this.OooO0OO.setImageDrawable(DrawableDecoder.createDrawable("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAMAAABiM0N1AAAAmVBMVEUAAAARj+oQjuoRkOsVk/AQj+oRjuoQj+oSkO3///8Rj+kRj+oQkOsTk+whm/8Qj+oRj+oQj+oSkus2p/8QjuoQj+oQj+oQj+oQj+oRj+oTkuwRj+oQj+oRj+oRj+oSkOsSkO0ZlfMbk+8XnPgQj+oRj+oQj+oQj+sSj+sRkOoSkescqv8Rj+oQj+oSj+sXku4Rj+kQjuoQjumXGBCVAAAAMnRSTlMAxPtPF8ry7CoB9npbGwe6lm0wBODazb1+aSejm5GEYjcTDwvls6uJc0g/CdWfRCF20AXrk5QAAAJqSURBVFjD7ZfXmpswEIUFphmDCxi3talurGvm/R8uYSDe5FNBwlzsxf6XmvFBmiaZ/PCdWDk9CWn61OhHCMAaXfoRAth7wx6EkMXnWyrho4yg4bDpquI8Jy78Q7eoj9cmUFijsaLM0JsD9CD0uQAa9aNdPuCFvbA7B9t/Becap8Pu6Q/2jcyH81VHc/WCHDQZXwbvtUhQ61iDlqadncU6Rp31yGkZIzOAu7AjtPpYGREzq/pY5DRFHS1siyO6HfkOKTrMjdb2qevV4zosK7MbkFY2LmYk55hL6juCIFWMOI2KGzblmho3b18EIbxL1hs6r5m2Q2WaEElwS3NW4xh6ZZJuzTtUsBKT4G0h35s4y1mNgkNoS6TZ8SKBXTZQGBNYdPTozXGYKoyLAmOasttjThT4xT6Ch+2qIjRhV9Ja3NC87Kyo5We1vCNEMW1T+j1VLZ9UhE54Q1DL52r5piJ0YxdegvWlHOwTu76uKkJX+MOTHno4YFSEbHYdhViojsLrCTg/MKnhKWaEYzvkZFM8aOkPH7iTSvoFZKD7jGEJbarkRaxQyOeWvGVIbsji152jK7TbDgRzcIuz7SGj89BFU8d30TqWeDtrILxyTkD1IXfvmHseuU3lVHDz607bw0f3xDqejm5ncd0j8VDwfoibRy8RcgTkWHBvocbDbMlJsQAkGnAOHwGy90kLmQY1Wkob07/GaCNRIzdoWK7/+6y/XkLDJCcynOGFuUrKIMuCMonNr9VpSOQoIxBgJ0SacGbzZNy4ICrkscvU2fpElYz+U3sd+aQThjfVmjNa5i15kLcojM3Gz8kP34jf4VaV3X55gNEAAAAASUVORK5CYII=", context));
        this.OooO0OO.setPadding(this.OooO00o(12), 0, this.OooO00o(12), 0);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleBar.addView(this.OooO0OO, params);
        // The title bar's fixed height is 48 dp.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, this.OooO00o(48));
        this.addView(titleBar, params);
    }

    // Builds and configures the web view.
    public final void OooOO0o(final Context context) {
        this.OooO0o0 = new WebView(context);
        this.OooO0o0.setVerticalScrollbarOverlay(true);
        // Extends the user agent before the other settings are applied; see OooO0o0(WebView,
        // Context).
        this.OooO0o0(this.OooO0o0, context);
        WebSettings settings = this.OooO0o0.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        // 5242880 bytes is 5 × 1024 × 1024, a 5 MiB application cache, stored in the app's cache
        // directory.
        settings.setAppCacheMaxSize(5242880L);
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK: cached content is used when present, even
        // if stale.
        settings.setCacheMode(1);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(false);
        this.OooO0o0.setVerticalScrollbarOverlay(true);
        // Downloads are not handled in place. The url is handed to whatever activity handles a
        // VIEW intent, and if none exists, the failure is swallowed silently.
        this.OooO0o0.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when
                    // the context is not an Activity.
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                } catch (Throwable ignored) {
                }

            }
        });
        // remove the built-in script bridges that expose the web view to injected JavaScript
        try {
            this.OooO0o0.removeJavascriptInterface("searchBoxJavaBridge_");
            this.OooO0o0.removeJavascriptInterface("accessibility");
            this.OooO0o0.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception ex) {
            // If the direct call throws, the same method is looked up and invoked by reflection.
            // Any failure there is ignored, so construction still succeeds.
            try {
                Method method = this.OooO0o0.getClass().getMethod("removeJavascriptInterface", String.class);
                if (method != null) {
                    method.invoke(this.OooO0o0, "searchBoxJavaBridge_");
                    method.invoke(this.OooO0o0, "accessibility");
                    method.invoke(this.OooO0o0, "accessibilityTraversal");
                }
            } catch (Throwable ignored) {
            }
        }

        // Resumes JavaScript timers, which are global to all WebViews in the process, in case they
        // were paused earlier.
        c.OooO00o(this.OooO0o0);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(this.OooO0o0, params);
    }

    // Appends the SDK's suffix to the web view's user agent.
    public void OooO0o0(WebView webView, Context context) {
        // Reads the current string and appends the suffix, so calling this again on the same
        // WebView would append the suffix a second time.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + OooO00o_2.OoooOOO(context));
    }

    // Tears down the views and destroys the web view.
    public void OooO0OO() {
        // The container is emptied first. The clients are then cleared so that no callback reaches
        // the proxies during destroy. After this, getUrl, load and post calls act on a destroyed
        // WebView.
        this.removeAllViews();
        this.OooO0o0.removeAllViews();
        this.OooO0o0.setWebViewClient(null);
        this.OooO0o0.setWebChromeClient(null);
        this.OooO0o0.destroy();
    }

    public ImageView getBackButton() {
        return this.OooO00o;
    }

    public ProgressBar getProgressbar() {
        return this.OooO0Oo;
    }

    public ImageView getRefreshButton() {
        return this.OooO0OO;
    }

    public TextView getTitle() {
        return this.OooO0O0;
    }

    public String getUrl() {
        return this.OooO0o0.getUrl();
    }

    public WebView getWebView() {
        return this.OooO0o0;
    }

    // Loads the url and resumes the JavaScript timers.
    public void OooO0o(String url) {
        // Timers are resumed after every load, since a paused timer state would stall the page's
        // scripts.
        this.OooO0o0.loadUrl(url);
        c.OooO00o(this.OooO0o0);
    }

    // Posts the data to the url.
    public void OooO0oO(String url, byte[] postData) {
        // The byte array is sent as the request body of a POST to the url.
        this.OooO0o0.postUrl(url, postData);
    }

    /**
     * Passing null removes the chrome client entirely. The installed client reads OooO0oO on each
     * event rather than the captured argument.
     */
    public void setChromeProxy(f callback) {
        this.OooO0oO = callback;
        if (callback == null) {
            this.OooO0o0.setWebChromeClient(null);
        } else {
            this.OooO0o0.setWebChromeClient(new WebChromeClient() {
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return e.this.OooO0oO.a(e.this, url, message, defaultValue, result);
                }

                public void onProgressChanged(WebView view, int progress) {
                    // If progress is turned off in the options, the bar is forced to GONE.
                    // Otherwise it becomes INVISIBLE above 90, keeping its 2 dp slot, and it is
                    // shown again on the next lower value. For example, 95 hides it, then a new
                    // page reporting 10 makes it visible again at 10.
                    if (!e.this.OooO0o.OooO0O0) {
                        e.this.OooO0Oo.setVisibility(8);
                    } else {
                        if (progress > 90) {
                            e.this.OooO0Oo.setVisibility(4);
                        } else {
                            if (e.this.OooO0Oo.getVisibility() == 4) {
                                e.this.OooO0Oo.setVisibility(0);
                            }

                            e.this.OooO0Oo.setProgress(progress);
                        }

                    }
                }

                public void onReceivedTitle(WebView view, String title) {
                    e.this.OooO0oO.c(e.this, title);
                }
            });
        }

    }

    /**
     * Null removes the client. Otherwise each page event goes to the callback first, and the
     * default WebViewClient method runs only when the callback returns false.
     */
    public void setWebClientProxy(g callback) {
        this.OooO0oo = callback;
        if (callback == null) {
            this.OooO0o0.setWebViewClient(null);
        } else {
            this.OooO0o0.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    if (!e.this.OooO0oo.b(e.this, url)) {
                        super.onPageFinished(view, url);
                    }

                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (!e.this.OooO0oo.d(e.this, url)) {
                        super.onPageStarted(view, url, favicon);
                    }

                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (!e.this.OooO0oo.a(e.this, errorCode, description, failingUrl)) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                }

                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    if (!e.this.OooO0oo.a(e.this, handler, error)) {
                        super.onReceivedSslError(view, handler, error);
                    }

                }

                // A true result from the callback stops the WebView from loading the url. A false
                // result falls back to the default, which lets the WebView load it.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return !e.this.OooO0oo.a(e.this, url) ? super.shouldOverrideUrlLoading(view, url) : true;
                }
            });
        }

    }

    /**
     * Only stores the listener; it is read at tap time by the shared click listener.
     */
    public void setWebEventProxy(h listener) {
        this.OooO = listener;
    }

    /**
     * Display options read during construction and on progress events. Note the constructor's
     * argument order: the first argument sets OooO00o (title bar), the second sets OooO0O0
     * (progress bar).
     */
    public static final class OooO_2 {
        // whether the progress bar is shown
        public boolean OooO0O0;
        // whether the title bar is shown
        public boolean OooO00o;

        public OooO_2(boolean titleBarVisible, boolean progressVisible) {
            this.OooO00o = titleBarVisible;
            this.OooO0O0 = progressVisible;
        }
    }

    /**
     * Receives title-bar button taps; each call gets the container so one listener can serve
     * several containers.
     */
    public interface h {

        // called when the refresh button is tapped
        void a(e container);

        // called when the back button is tapped
        void b(e container);
    }

    /**
     * Receives the chrome events forwarded by setChromeProxy. The prompt result's boolean is
     * returned to the WebView unchanged.
     */
    public interface f {
        // called for a JavaScript prompt
        boolean a(e container, String url, String message, String defaultValue, JsPromptResult result);

        // called when the page title is received
        void c(e container, String title);
    }

    /**
     * Receives the page events forwarded by setWebClientProxy; the boolean results mean handled,
     * which skips the default behaviour.
     */
    public interface g {

        // called when a page starts loading
        boolean d(e container, String url);

        // called when loading fails
        boolean a(e container, int errorCode, String description, String failingUrl);

        // called on an SSL error
        boolean a(e container, SslErrorHandler handler, SslError error);

        // called before a url is loaded; true means handled
        boolean a(e container, String url);

        // called when a page finishes loading
        boolean b(e container, String url);
    }
}
