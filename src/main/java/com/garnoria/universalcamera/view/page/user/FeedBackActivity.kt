/*
 * Feedback screen: getLayoutId supplies the layout and initView wires the back button, submit
 * button and three tabs. Every view is looked up lazily with findViewById on first access, so none
 * may be read before the activity's content view is set. Submitting checks only the length of the
 * content text, shows a message, then closes the screen.
 */
package com.garnoria.universalcamera.view.page.user

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView

class FeedBackActivity : BaseActivity() {

    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.rootLayout) }
    private val backImage by lazy { findViewById<ImageView>(R.id.backImage) }
    private val titleText by lazy { findViewById<AlwaysMarqueeTextView>(R.id.titleText) }
    private val subtitleText by lazy { findViewById<TextView>(R.id.subtitleText) }
    private val optionsLayout by lazy { findViewById<LinearLayout>(R.id.optionsLayout) }
    val tab0 by lazy { findViewById<TextView>(R.id.tab0) }
    val tab1 by lazy { findViewById<TextView>(R.id.tab1) }
    val tab2 by lazy { findViewById<TextView>(R.id.tab2) }
    val contentInput by lazy { findViewById<EditText>(R.id.contentInput) }
    private val hintText by lazy { findViewById<TextView>(R.id.hintText) }
    private val labelText by lazy { findViewById<TextView>(R.id.labelText) }
    private val contactInput by lazy { findViewById<EditText>(R.id.contactInput) }
    val submitButton by lazy { findViewById<TextView>(R.id.submitButton) }

    override fun initView() {
        titleText.text = "意见反馈"
        backImage.setOnClickListener { finish() }
        submitButton.setOnClickListener {
            // Feedback needs at least 6 characters
            if (contentInput.text.toString().length < 6) {
                showToast("请填写反馈内容")
                return@setOnClickListener
            }
            showDefaultMessage()
            // The 500 ms delay keeps the screen open briefly after the message before finishing.
            submitButton.postDelayed({ finish() }, 500)
        }
        tab0.setOnClickListener { selectTab(0) }
        tab1.setOnClickListener { selectTab(1) }
        tab2.setOnClickListener { selectTab(2) }
        // The first tab starts as the selected one.
        selectTab(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    /**
     * Indexes 0 to 2 select exactly that tab and clear the others; any other index clears all
     * three.
     */
    fun selectTab(index: Int) {
        tab0.isSelected = index == 0
        tab1.isSelected = index == 1
        tab2.isSelected = index == 2
    }
}
