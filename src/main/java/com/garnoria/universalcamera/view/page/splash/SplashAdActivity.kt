/*
 * Shows a splash ad over the splash layout and then closes itself, posting an RxBus event instead
 * of opening another screen. initView animates the logo, starts a 30-second cap and loads the ad
 * unless isRestricted or isVip says to skip it. The first of an ad CLOSE or FAIL or the timer's
 * end calls exitToMain, and the exited flag lets that run once.
 */
package com.garnoria.universalcamera.view.page.splash

import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.isRestricted
import app.common.isVip
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.BaseActivity
import com.lorlario.lamaiads.constant.SplashAdStatus
import logging.Logger
import rxbus.RxBus
import rxbus.RxBusData

class SplashAdActivity : BaseActivity() {
    private var countDownTimer: CountDownTimer? = null
    private var exited = false
    /**
     * contentLayout and rootLayout both resolve R.id.rootLayout, so the ad is placed in the root
     * layout.
     */
    private val contentLayout: ConstraintLayout by lazy { findViewById(R.id.rootLayout) }
    private val statusText: TextView by lazy { findViewById(R.id.statusText) }
    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.rootLayout) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.progress_bar) }
    private val logoImage: ImageView by lazy { findViewById(R.id.logoImage) }

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {
        onInitData()

        logoImage.animate()
            .scaleX(0.5f)
            .scaleY(0.5f)
            .translationY(-350f)
            .setDuration(1000L)
            .start()

        // Started before the ad load so that a stalled ad still ends the screen after 30 seconds.
        startCountDown(30000)
        if (!isRestricted(this)){
            loadSplashAd()
        }else{
            exitToMain()
        }
        registerBackCallback()
    }

    private fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            // The enabled no-op callback consumes every back press.
            override fun handleOnBackPressed() {
                // 开屏广告页屏蔽返回键
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }


    private fun startCountDown(time: Long) {
        countDownTimer = object : CountDownTimer(time, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                // Each 100 ms tick advances the bar by 1 and wraps back to 1 once it reaches 100.
                progressBar.progress = if (progressBar.progress != 100) {
                    progressBar.progress + 1
                } else {
                    1
                }
            }

            override fun onFinish() {
                Logger.info("adMod:SplashActivity:onFinish")
                exitToMain()
            }
        }
        countDownTimer?.start()
    }
    private fun exitToMain() {
        Logger.info("startSplashScreenExit")
        countDownTimer?.cancel()
        if (!exited) {
            exited = true
            // Instead of starting an activity, this notifies RxBus subscribers with the shown data
            // and then finishes.
            RxBus.instance.post(RxBusData(5, true))
            finish()
        }
    }

    private fun loadSplashAd() {
        if (isVip()){
            exitToMain()
            return
        }
        WKApplication.ads?.loadSplashVideoAd(this, contentLayout) { status ->
            when (status) {
                // There is no retry here: the first close or failure ends the screen.
                SplashAdStatus.CLOSE, SplashAdStatus.FAIL -> {
                    exitToMain()
                }

                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending onFinish from calling exitToMain on a destroyed activity.
        countDownTimer?.cancel()
    }
}
