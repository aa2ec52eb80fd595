/*
 * Runs the launch screen: it installs the system splash, registers a USB receiver and, only when
 * this activity is the root of its task, animates the logo while startup waits on the
 * authorization dialog, analytics setup, a view-model check and a splash ad. Control goes from
 * onCreate to startSplashFlow. That either shows the dialog or initializes analytics and calls
 * checkInitialize. The view model's navigateLiveData then decides between loading the ad and going
 * straight to MainActivity. A CountDownTimer moves the progress bar and forces the exit when it
 * runs out, and every route to MainActivity passes through exitToMain, whose mainLaunched flag
 * starts it at most once.
 */
package com.garnoria.universalcamera.view.page.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import app.common.isNotAuthorized
import app.common.isVip
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.receiver.UsbReceiver
import com.garnoria.universalcamera.view.page.main.MainActivity
import com.garnoria.universalcamera.view.widget.common.AuthorizationDialog
import com.lorlario.lamaiads.constant.SplashAdStatus
import com.lorlario.lamaiads.ktls.initUsbReceiver
import kotlin.system.exitProcess
import logging.Logger

class SplashActivity : AppCompatActivity() {
    private lateinit var viewModel: SplashViewModel
    private var usbReceiver: UsbReceiver? = null
    private var authorizationDialog: AuthorizationDialog? = null
    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.rootLayout) }
    private val statusText: TextView by lazy { findViewById(R.id.statusText) }
    private val logoImage: AppCompatImageView by lazy { findViewById(R.id.logoImage) }
    private val guideline: Guideline by lazy { findViewById(R.id.guideline) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.progress_bar) }
    private val adContainer: FrameLayout by lazy { findViewById(R.id.ad_container) }
    private var adLoadPending = true
    private var countDownTimer: CountDownTimer? = null
    private var mainLaunched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        //  必须在 super.onCreate 之前调用
        installSplashScreen()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        // The receiver is registered before the task-root check, so it is also registered on the
        // early-finish path, and onDestroy unregisters it in both cases.
        usbReceiver = UsbReceiver()
        initUsbReceiver(this, usbReceiver!!)
        // 1. 根任务判断
        if (!isTaskRoot) {
            // 如果当前不是应用的根任务，直接关闭
            Logger.info("isTaskRoot:fasle")
            // On this path startSplashFlow never runs, so viewModel stays uninitialized; onDestroy
            // touches only the timer and the receiver.
            finish()
            return
        }
        //  3. 启动后台逻辑
        startSplashFlow()
    }

    private fun startSplashFlow() {
        // Must come first, since the analytics callbacks and observeLaunchState below read
        // viewModel.
        initViewModel()

        // 4. 执行 Logo 入场动效
        logoImage.animate()
            .scaleX(0.8f)
            .scaleY(0.8f)
            .translationY(-50f)
            .setDuration(1000L)
            .start()

        // 5. 开始业务流程（同意协议、广告等）
        startCountDown(20000)

        if (isNotAuthorized()) {
            showAuthorizationDialog()
        } else {
            Logger.info("showAuthFirst success")
            // 6. 广告初始化等必要操作
            WKApplication.ads?.initAnalytic {
                Logger.info("adMod:SplashActivity:initAnalytic")
                viewModel.checkInitialize()
            }

        }
        // LiveData hands its latest value to a newly active observer, so a result set by
        // checkInitialize before this call is still delivered.
        observeLaunchState()
        blockBackPress()
    }

    private fun initViewModel() {
        try {
            viewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyAuthorization() {
        WKApplication.application.initMapPrivacy()
    }

    private fun showAuthorizationDialog() {
        countDownTimer?.cancel()
        // Guards against stacking a second dialog on top of the first.
        if (authorizationDialog != null) {
            return
        }
        authorizationDialog = AuthorizationDialog().apply {
            showNow(supportFragmentManager, "AuthorizationDialog")
            setOnClickCallBack(object : AuthorizationDialog.OnClickCallBack {
                override fun onConfirm() {
                    GlobalData.putIsAuthorization()
                    WKApplication.ads?.initAnalytic {
                        viewModel.checkInitialize()
                        // A fresh 30-second cap starts only after analytics has initialized.
                        startCountDown(30000)
                    }
                    // Runs right after the callback is registered, without waiting for analytics
                    // to finish.
                    applyAuthorization()
                }

                override fun onCancel() {
                    // Declining ends the whole process, not just this activity.
                    exitProcess(0)
                }
            })
        }
    }

    /**
     * Each 100 ms tick adds 1 to the progress and wraps to 1 after 100. For example, 20000 ms
     * gives about 200 ticks, so the bar fills about twice.
     */
    private fun startCountDown(time: Long) {
        countDownTimer = object : CountDownTimer(time, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                Logger.info("millisUntilFinished:" + millisUntilFinished + " + secondsRemaining:" + millisUntilFinished % 100)
                progressBar.progress = if (progressBar.progress != 100) {
                    progressBar.progress + 1
                } else {
                    1
                }
            }
            // Timeout path: the app goes on to MainActivity even if the ad or the check never
            // answered.
            override fun onFinish() {
                Logger.info("adMod:SplashActivity:onFinish")
                exitToMain()
            }
        }
        countDownTimer?.start()
    }

    private fun blockBackPress() {
        // The callback is enabled and does nothing, so it swallows every back press.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 启动页屏蔽返回键
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }

    private fun observeLaunchState() {
        viewModel.navigateLiveData.observe(this) { isPass ->
            if (isPass) {
                // A passing check leads to SDK init and then the ad; a failing one skips ads
                // entirely.
                initPangle()
            } else {
                exitToMain()
            }
        }
    }

    private fun initPangle() {
        WKApplication.ads?.apply {
            initPangle(
                this@SplashActivity,
                getString(R.string.app_name)
            ) {
                // The ad is requested only from the SDK's init completion callback.
                loadSplashAd()
            }
        }
    }

    private fun loadSplashAd() {
        if (isVip()) {
            exitToMain()
            return
        }
        WKApplication.ads?.loadSplashVideoAd(this, adContainer) { status ->
            when (status) {
                // A CLOSE or FAIL first triggers exactly one more load, because adLoadPending is
                // cleared before the retry; the next CLOSE or FAIL goes to main.
                SplashAdStatus.CLOSE, SplashAdStatus.FAIL -> {
                    if (adLoadPending) {
                        adLoadPending = false
                        loadSplashAd()
                    } else {
                        exitToMain()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Reached from the timer, a false navigation result, VIP users and the second ad CLOSE or
     * FAIL. The flag keeps MainActivity from launching twice.
     */
    private fun exitToMain() {
        Logger.info("startSplashScreenExit")
        countDownTimer?.cancel()
        if (!mainLaunched) {
            mainLaunched = true
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onFinish from firing exitToMain after the activity is gone.
        countDownTimer?.cancel()
        unregisterReceiver(usbReceiver)
        usbReceiver = null
    }
}
