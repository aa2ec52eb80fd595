package com.garnoria.universalcamera.view.page.login

import android.app.Activity
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.param.LoginByCodeParam
import com.garnoria.universalcamera.model.entity.param.SendUsSmsParam
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import com.garnoria.universalcamera.view.page.splash.SplashViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ApiServer

/** Test steps shared by the account and membership tests: the app's start, and an account signed up through the app's repository. */
object Account {
    private val opened = ArrayList<ActivityController<*>>()

    /** Starts [cls] as the app would; [closeAll] ends it, so that it hears no later test's RxBus events. */
    fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).also { opened.add(it) }.setup().get()

    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The text of the app's last toast (BaseActivity.showToast puts it in a custom view). */
    fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(com.garnoria.universalcamera.R.id.message)?.text?.toString()

    /** The session the splash screen starts (initialize), as at the app's start. */
    fun startSession() {
        RuntimeEnvironment.getApplication()
        val splash = SplashViewModel()
        splash.checkInitialize()
        waitFor("session") { splash.navigateLiveData.value != null }
    }

    /** A session, then a login by SMS code for [mobile], its token and user detail saved as the login screen does. */
    fun signUp(server: ApiServer, mobile: String) {
        startSession()
        val repo = CommonRepository.getRepository()
        val captcha = repo.getUserCaptcha().blockingFirst()
        repo.sendUserSms(SendUsSmsParam(server.captchaAnswer(captcha.captcha_id), captcha.captcha_id, mobile)).blockingFirst()
        GlobalData.putJsonData(repo.loginByCode(LoginByCodeParam(server.lastSmsCode(mobile), mobile)).blockingFirst())
        GlobalData.putJsonData(repo.getUserDetail().blockingFirst())
    }
}
