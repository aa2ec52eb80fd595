/*
 * Starts WebViewActivity with a relative page path and a localized title passed as string extras.
 * The three functions differ only in path and title resource, and any reader of the extras must
 * use the same key spellings.
 */
package app.common

import android.app.Activity
import android.content.Intent
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.webview.WebViewActivity

fun openProtocolPage(ac: Activity) {
    val intent = Intent(ac, WebViewActivity::class.java)
    intent.putExtra("WEB_VIEW_URL", "/protocol.html")
    intent.putExtra("WEB_VIEW_TITLE", ac.getString(R.string.profile_protocol))
    ac.startActivity(intent)
}

fun openPaidPage(ac: Activity) {
    val intent = Intent(ac, WebViewActivity::class.java)
    intent.putExtra("WEB_VIEW_URL", "/paid.html")
    intent.putExtra("WEB_VIEW_TITLE", ac.getString(R.string.profile_paid_title))
    ac.startActivity(intent)
}

fun openPrivacyPage(ac: Activity) {
    val intent = Intent(ac, WebViewActivity::class.java)
    intent.putExtra("WEB_VIEW_URL", "/privacy.html")
    intent.putExtra("WEB_VIEW_TITLE", ac.getString(R.string.profile_privacy_policy))
    ac.startActivity(intent)
}
