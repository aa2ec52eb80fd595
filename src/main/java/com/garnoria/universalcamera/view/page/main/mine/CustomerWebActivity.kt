/*
 * Shows a support web page in a WebView and lets that page pick files from the device. The page
 * URL carries the current user's id, and a progress bar tracks loading. A file request from the
 * page starts the system picker and stores the page's callback in filePathCallback.
 * onActivityResult sends the chosen URIs back through that callback and then clears it. A
 * soft-keyboard listener raises the WebView's bottom margin so the keyboard does not cover the
 * page.
 */
package com.garnoria.universalcamera.view.page.main.mine

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.GlobalData

import logging.Logger

class CustomerWebActivity : BaseActivity() {

    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.root_layout) }

    private val progressBar: ProgressBar by lazy { findViewById(R.id.progress_bar) }

    private val webView: WebView by lazy { findViewById(R.id.web_view) }

    /**
     * Starts as the built URL and is replaced by the WebView's current URL once loading reaches
     * 100, which may differ after redirects.
     */
    private var url: String? = null

    /**
     * Set to true when the main page finishes loading or when a load error is reported.
     */
    private var pageFinished = false

    /**
     * Tags the picker launch so onActivityResult can tell its result apart from others.
     */
    private val fileChooserRequestCode = 1001

    /**
     * Holds the page's pending file request between launching the picker and receiving its result.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun initPage() {
        super.initPage()
        // If userDetailData is null, Kotlin string templates insert the literal text "null" as
        // uid.
        url = "https://support.example/user?bid=YOUR_BID&groupid=0&uid=${GlobalData.userDetailData?.id}"
        webView.loadUrl(url!!)
    }

    override fun initView() {
        configureWebView()
        webView.settings.useWideViewPort = true
        // HTTP subresources requested by an HTTPS page are blocked.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        registerKeyboardListener()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_service
    }

    private fun configureWebView() {
        webView.settings.apply {
            // Pages are always fetched from the network instead of the WebView cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = false
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptEnabled = true
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Logger.info("onPageFinished:url：$url")
                pageFinished = true
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                pageFinished = true
                Logger.info("onReceivedError:error：$error")
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Logger.info("onReceivedSslError:error：$error")
                // The default WebViewClient handling cancels the load, so pages with certificate
                // errors are not shown.
                super.onReceivedSslError(view, handler, error)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // At 100 the bar becomes INVISIBLE, not GONE, so it keeps its space and the page
                // does not shift.
                if (newProgress == 100) {
                    url = view.url
                    Logger.info("url$newProgress:$url")
                    progressBar.visibility = View.INVISIBLE
                } else {
                    progressBar.visibility = View.VISIBLE
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // createIntent builds a picker intent that matches the page's accepted types and
                // selection mode.
                val intent=fileChooserParams?.createIntent()
                if (intent!=null){
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    startActivityForResult(intent, fileChooserRequestCode)
                    this@CustomerWebActivity.filePathCallback=filePathCallback
                }
                // Returning true tells the WebView this request is handled here and will be
                // answered later through the callback.
                return true
            }
        }
    }

    /**
     * 动态调整 WebView 底部边距
     */
    private fun adjustWebViewMargin(heightDiff: Int) {
        (webView.layoutParams as ConstraintLayout.LayoutParams).also {
            // The margin is the keyboard height plus dp_5. For example, 800 px plus a 10 px dimen
            // gives 810 px. When the keyboard hides, the height is 0 and only dp_5 remains.
            it.bottomMargin =
                heightDiff.plus(resources?.getDimension(R.dimen.dp_5)!!.toInt())
            webView.layoutParams = it
        }
    }

    /**
     * 监听键盘显示与隐藏的变化
     */
    private fun registerKeyboardListener() {
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            adjustWebViewMargin(height)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == fileChooserRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                val clip = data.clipData
                // Multi-select results come in clipData and a single pick comes in data.data. If
                // neither is present, uris is null.
                val uris = if (clip != null) Array(clip.itemCount) { clip.getItemAt(it).uri } else data.data?.let { arrayOf(it) }
                filePathCallback?.onReceiveValue(uris)
            } else {
                // When the user cancels, null must still be delivered, otherwise the WebView will
                // not accept another file request from the page.
                filePathCallback?.onReceiveValue(null)
            }
            // Cleared so a later result cannot be delivered to a callback that was already
            // answered.
            filePathCallback=null
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Reports RESULT_OK to any caller waiting for a result before the activity closes.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

}
