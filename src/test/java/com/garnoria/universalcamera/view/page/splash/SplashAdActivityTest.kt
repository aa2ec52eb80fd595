package com.garnoria.universalcamera.view.page.splash

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.user.AboutActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import app.common.isVip
import com.garnoria.universalcamera.model.entity.param.LoginByCodeParam
import com.garnoria.universalcamera.model.entity.param.SendUsSmsParam
import com.garnoria.universalcamera.model.source.remote.CommonRepository
import rxbus.RxBus
import rxbus.RxBusData

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SplashAdActivityTest {

    private fun waitFor(limitMs: Long = 8000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + limitMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return true
            Thread.sleep(20)
        }
        return cond()
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun returnToForegroundShowsSplashAdThenLeaves() {
        AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        GlobalData.putIsAuthorization()
        // the session the launcher would have started: the server's mod comes with it
        GlobalData.putJsonData(com.garnoria.universalcamera.model.source.remote.CommonRepository.getRepository().getInitialize().blockingFirst())
        // the launch started the ad SDK (SplashActivity.initPangle)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        WKApplication.ads!!.initPangle(about, "Universal Camera") {}
        WKApplication.application.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, intent.component?.className)

        val closed = RxBus.eventsOfKClass(RxBusData::class).filter { it.code == 5 }.test()
        val controller = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup()
        val activity = controller.get()
        val root = activity.findViewById<ViewGroup>(R.id.rootLayout)
        assertTrue(waitFor { texts(root).contains("Ad") })
        activity.onBackPressedDispatcher.onBackPressed() // blocked while the ad is up
        assertFalse(activity.isFinishing)
        assertTrue(waitFor { activity.isFinishing })
        closed.assertValueCount(1)
    }

    @Test
    fun vipSeesNoSplashAd() {
        val server = AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        GlobalData.putIsAuthorization()
        val repo = CommonRepository.getRepository()
        GlobalData.putJsonData(repo.getInitialize().blockingFirst())
        val mobile = "13800000035"
        val captcha = repo.getUserCaptcha().blockingFirst()
        repo.sendUserSms(SendUsSmsParam(server.captchaAnswer(captcha.captcha_id)!!, captcha.captcha_id, mobile)).blockingSubscribe()
        GlobalData.putJsonData(repo.loginByCode(LoginByCodeParam(server.lastSmsCode(mobile)!!, mobile)).blockingFirst())
        server.user(mobile)!!.vipUntil = System.currentTimeMillis() / 1000 + 86400
        GlobalData.putJsonData(repo.getUserDetail().blockingFirst())
        assertTrue(isVip())

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        WKApplication.ads!!.initPangle(about, "Universal Camera") {}
        WKApplication.application.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup().get()
        val root = activity.findViewById<ViewGroup>(R.id.rootLayout)
        assertTrue(waitFor { activity.isFinishing })
        assertFalse(texts(root).contains("Ad"))
    }
}
