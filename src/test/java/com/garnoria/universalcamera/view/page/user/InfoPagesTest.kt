package com.garnoria.universalcamera.view.page.user

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.main.idle
import com.garnoria.universalcamera.view.page.main.mainOnTab
import com.garnoria.universalcamera.view.page.main.mine.CustomerWebActivity
import com.garnoria.universalcamera.view.page.main.openFrom
import com.garnoria.universalcamera.view.page.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InfoPagesTest {
    @Test
    fun aboutShowsVersionAndEachAgreement() {
        val server = AppHost.install()
        val main = mainOnTab(R.id.tabMine)
        val about = openFrom(main, R.id.about_item, AboutActivity::class.java)
        assertEquals("版本号：1.0", about.versionText.text.toString())
        about.policyText.performClick()
        assertEquals("/privacy.html", shadowOf(about).nextStartedActivity.getStringExtra("WEB_VIEW_URL"))
        about.agreementText.performClick()
        val agreement = shadowOf(about).nextStartedActivity
        assertEquals("/protocol.html", agreement.getStringExtra("WEB_VIEW_URL"))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, agreement).setup().get()
        val url = shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals("file:///android_asset/1/protocol.html", url)
        page.assets.open(url.removePrefix("file:///android_asset/")).close() // shipped with the app
    }

    @Test
    fun agreementPageWithoutUrlCloses() {
        val server = AppHost.install()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Intent()).setup().get()
        assertTrue(page.isFinishing)
    }

    @Test
    fun feedbackNeedsSixCharactersThenCloses() {
        val server = AppHost.install()
        val page = openFrom(mainOnTab(R.id.tabMine), R.id.feedback_item, FeedBackActivity::class.java)
        page.contentInput.setText("short")
        page.submitButton.performClick()
        idle()
        assertFalse(page.isFinishing)
        page.contentInput.setText("相机对焦很慢")
        page.submitButton.performClick()
        idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun customerServiceStaysOnItsPage() {
        val server = AppHost.install()
        val page = openFrom(mainOnTab(R.id.tabMine), R.id.customer_service_item, CustomerWebActivity::class.java)
        val web = page.findViewById<WebView>(R.id.web_view)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.endsWith("uid=${GlobalData.userDetailData?.id}"))
        shadowOf(web).webViewClient.onPageFinished(web, url)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertFalse(page.isFinishing)
    }

    @Test
    fun customerServiceFileChooserHandsBackEveryPickedFile() {
        val server = AppHost.install()
        val page = openFrom(mainOnTab(R.id.tabMine), R.id.customer_service_item, CustomerWebActivity::class.java)
        val web = page.findViewById<WebView>(R.id.web_view)
        var picked: Array<Uri>? = null
        val chooser = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, chooser)
        val first = Uri.parse("content://media/1")
        val second = Uri.parse("content://media/2")
        val clip = ClipData.newRawUri("", first).apply { addItem(ClipData.Item(second)) }
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivity, Activity.RESULT_OK, Intent().apply { clipData = clip })
        assertEquals(listOf(first, second), picked?.toList())
    }
}
