/*
 * Shows the app's about page: the title, icon, version and links to the privacy and service
 * agreements. Views are looked up lazily on first use. initView wires the close button and the two
 * agreement links, and fills in the version label. getLayoutId supplies the layout that these ids
 * come from.
 */
package com.garnoria.universalcamera.view.page.user

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.common.openPrivacyPage
import app.common.openProtocolPage
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView

/**
 * 关于我们页面
 */
class AboutActivity : BaseActivity() {

    //根部局
    val rootLayout by lazy<ConstraintLayout>{
        findViewById(R.id.activity_about_rootLayout)
    }

    //辅助线
    val guideline by lazy<Guideline> {
        findViewById(R.id.activity_about_guideline)
    }

    //关闭按钮
    private val closeButton by lazy<ImageView>{ findViewById(R.id.activity_about_close) }

    //标题
    private val titleText by lazy<AlwaysMarqueeTextView>{ findViewById(R.id.activity_about_title) }

    //应用图标
    val logoImage by lazy<ImageView>{
        findViewById(R.id.activity_about_image)
    }

    //隐私协议
    val policyText by lazy<TextView>{
        findViewById(R.id.activity_about_policy)
    }

    //服务协议
    val agreementText by lazy<TextView>{
        findViewById(R.id.activity_about_agreement)
    }

    //版本号
    val versionText by lazy<TextView>{
        findViewById(R.id.activity_about_version)
    }

    /**
     * The version label is filled from versionName, which getPackageInfo reads for this app's own
     * package name with flags 0. The click handlers are Kotlin lambdas, so this inside them is the
     * activity passed to the page openers, not the clicked view.
     */
    override fun initView() {
        //设置标题
        titleText.text = "关于我们"

        //返回上一级
        closeButton.setOnClickListener{ finish() }

        //获取版本号
        versionText.text = "版本号：${packageManager.getPackageInfo(packageName,0).versionName}"

        //隐私协议
        policyText.setOnClickListener{ openPrivacyPage(this) }

        //服务协议
        agreementText.setOnClickListener{ openProtocolPage(this) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }
}
