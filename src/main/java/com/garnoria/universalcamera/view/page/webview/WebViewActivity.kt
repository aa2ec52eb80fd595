/*
 * Shows an HTML page bundled with the app in a web view, with a back button and a load progress
 * bar; the page path and title arrive as intent extras. initView wires the back button and
 * configures the web view, whose client only logs page completion and errors. initPage builds the
 * asset URL, closes the activity when the path is missing or empty, sets the title, starts loading
 * and attaches a progress listener. Leaving through the back button or system back returns
 * RESULT_OK.
 */
package com.garnoria.universalcamera.view.page.webview

import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView

import logging.Logger

class WebViewActivity: BaseActivity() {

    /**
     * Starts as the asset URL built in initPage; once loading reaches 100 it is overwritten with
     * the web view's current URL and logged.
     */
    private var url: String?  = null
    private var title: String? = null

    /**
     * Views are looked up on first access, so they may only be touched after the content view has
     * been set.
     */
    private val backButton: ImageView by lazy {
        findViewById(R.id.back_button)
    }
    private val titleView: AlwaysMarqueeTextView by lazy {
        findViewById(R.id.tv_title)
    }
    private val progressBar: ProgressBar by lazy {
        findViewById(R.id.progress_bar)
    }

    private val webView: WebView by lazy {
        findViewById(R.id.web_view)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun initPage() {
        super.initPage()
        // The path extra is appended to the android_asset root plus the versionCode string
        // resource; when the extra is absent, url stays null.
        url = intent.getStringExtra("WEB_VIEW_URL")?.let { "file:///android_asset/" + getString(R.string.versionCode) + it }
        title = intent.getStringExtra("WEB_VIEW_TITLE")
        // An absent or empty path finishes the page at once, before any view is used or anything
        // is loaded.
        if (url.isNullOrEmpty()){
            finish()
            return
        }
        if (!title.isNullOrEmpty()){
            titleView.text = title
        }
        webView.loadUrl(url!!)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar is hidden only at 100 and shown for every lower value, so a new
                // navigation makes it reappear.
                if(newProgress ==100){
                    url = view.url
                    Logger.info("url:$url")
                    progressBar.visibility = View.INVISIBLE
                }else{
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initView() {
        backButton.setOnClickListener {
            onBackPressed()
        }
        webView.settings.javaScriptEnabled = true // 开启JS支持

        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                Logger.info("onPageFinished:url："+url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                Logger.info("onReceivedError:error："+error)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Logger.info("onReceivedSslError:error："+error)
                // The error is only logged, and the default WebViewClient handling then cancels
                // the request.
                super.onReceivedSslError(view, handler, error)
            }

        }
        webView.settings.useWideViewPort = true // 使用图片随屏幕宽度自动缩放
        webView.settings.loadWithOverviewMode = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.domStorageEnabled = true
    }

    override fun onBackPressed() {
        // 结果需在结束页面之前设置
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
