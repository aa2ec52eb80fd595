package com.garnoria.universalcamera

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.lorlario.lamaiads.database.LamaiSettings
import com.garnoria.universalcamera.view.page.camera.watermark.BaseEditActivity
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.garnoria.universalcamera.view.page.main.MainActivity
import com.garnoria.universalcamera.view.page.member.MemberActivity
import com.garnoria.universalcamera.view.page.splash.SplashActivity
import com.garnoria.universalcamera.view.page.tools.AngleGaugeActivity
import com.garnoria.universalcamera.view.page.tools.CompassActivity
import com.garnoria.universalcamera.view.page.tools.GradienterActivity
import com.garnoria.universalcamera.view.page.tools.MeasurementActivity
import com.garnoria.universalcamera.view.page.user.AboutActivity
import com.garnoria.universalcamera.view.page.user.FeedBackActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The screens within three touches of the start on a phone of 360x740 dp with its status bar (24 dp) and
 * navigation bar (56 dp), each reached by a finger on the centre of its entry as drawn: every shown
 * control or text with an id has a size, lies on the screen, and clear of the bars.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScreenWalkTest {
    private val systemUi = Class.forName("org.robolectric.shadows.SystemUi")
    private var top = 0
    private var bottom = 0

    /** The host's display given the bars a phone has (Robolectric's default display has none). */
    private fun bars(status: String, navigation: String): Int {
        fun <T> call(on: Any?, name: String, vararg args: Any?): T =
            @Suppress("UNCHECKED_CAST") (on?.javaClass ?: systemUi).methods.first { it.name == name && it.parameterCount == args.size }
                .apply { isAccessible = true }.invoke(on, *args) as T
        val ui = call<Any>(null, "systemUiForDefaultDisplay")
        call<Unit>(ui, "setBehavior", systemUi.getField(status).apply { isAccessible = true }.get(null),
            systemUi.getField(navigation).apply { isAccessible = true }.get(null))
        top = call(call<Any>(ui, "getStatusBar"), "getSize")
        return call(call<Any>(ui, "getNavigationBar"), "getSize")
    }

    private val started = ArrayList<ActivityController<out Activity>>()

    private var activated = false

    /** The walk's screens are closed, newest first, and the display (no bars) and the activation report are as the walk found them. */
    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
        if (started.isNotEmpty()) LamaiSettings.isAnalysis = activated
        bars("NO_STATUS_BAR", "NO_NAVIGATION_BAR")
    }

    @Test
    fun everyScreenWithinThreeTouchesOfTheStartIsReachedByTouchAndFitsThePhone() {
        AppHost.install()
        activated = RuntimeEnvironment.getApplication().let { LamaiSettings.isAnalysis }
        bottom = 2220 - bars("STANDARD_STATUS_BAR", "THREE_BUTTON_NAVIGATION")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        val consent = (splash as FragmentActivity).supportFragmentManager.findFragmentByTag("AuthorizationDialog")!!
        touch(consent.requireView().findViewById(R.id.confirm))
        var next: Intent? = null
        val end = System.currentTimeMillis() + 30000
        while (next == null && System.currentTimeMillis() < end) { idle(); next = shadowOf(splash).nextStartedActivity }
        val main = start(next!!) as MainActivity

        val camera = opens(main, R.id.button_camera, CameraActivity::class.java)
        touch(camera.supportFragmentManager.findFragmentByTag("commonFragment")!!.requireView().findViewById(R.id.confirm))
        AppHost.allowRequested(camera)
        idle()
        check(camera)
        touch(camera.findViewById(R.id.second_tab_layout))
        assertTrue(camera.findViewById<View>(R.id.second_tab_text).isSelected)
        touch(camera.findViewById(R.id.first_tab_layout))
        touch(camera.findViewById(R.id.settingsButton))
        val models = camera.supportFragmentManager.findFragmentByTag("WaterMarkModelDialog")!!.requireView()
        touch(models.findViewById<RecyclerView>(R.id.waterMarkRecyclerView).getChildAt(1))
        assertEquals(1, GlobalData.waterMarkModelDataList.indexOfFirst { it.isSelected })
        opens(camera, camera.findViewById<ViewGroup>(R.id.previewLayout).getChildAt(0), BaseEditActivity::class.java)

        for ((entry, screen) in listOf(R.id.button_compass to CompassActivity::class.java, R.id.button_measurement to MeasurementActivity::class.java,
                R.id.button_gradienter to GradienterActivity::class.java, R.id.button_anglegauge to AngleGaugeActivity::class.java))
            opens(main, entry, screen)

        touch(main.findViewById(R.id.tabModel))
        opens(main, main.findViewById<RecyclerView>(R.id.water_mark_view).getChildAt(1), CameraActivity::class.java)
        touch(main.findViewById(R.id.tabMine))
        val login = opens(main, R.id.avatar_image, LoginActivity::class.java)
        touch(login.findViewById(R.id.login_tab))
        assertTrue(login.findViewById<View>(R.id.password_input).isShown)
        for ((entry, screen) in listOf(R.id.feedback_item to FeedBackActivity::class.java,
                R.id.about_item to AboutActivity::class.java, R.id.member_button_text to MemberActivity::class.java))
            opens(main, entry, screen)
        touch(main.findViewById(R.id.btn_order))
        check(main)
        assertTrue(main.findViewById<View>(R.id.tv_all).isShown)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().also { started.add(it) }.get()
            .also { idle(); check(it) }

    private fun <T : Activity> opens(from: Activity, entry: Int, screen: Class<T>) = opens(from, from.findViewById(entry), screen)

    private fun <T : Activity> opens(from: Activity, entry: View, screen: Class<T>): T {
        shadowOf(from).clearNextStartedActivities()
        touch(entry)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals("a touch on ${name(entry)}", screen.name, intent?.component?.className)
        return screen.cast(start(intent))
    }

    /** A finger on the centre of [v] as it is drawn in its window, which must be on the screen and clear of the bars. */
    private fun touch(v: View) {
        val activity = generateSequence(v.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
        check(v.rootView, activity.window.decorView === v.rootView)
        assertTrue("${name(v)} is not shown", v.isShown)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val root = v.rootView
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] - root.left + v.width / 2f, at[1] - root.top + v.height / 2f, 0))
        idle()
    }

    private fun check(activity: Activity) = check(activity.window.decorView, true)

    /** Every shown control or text with an id on [window]: a size, on the screen; in an activity, clear of the bars. */
    private fun check(window: View, page: Boolean) {
        for (v in shown(window)) {
            val at = IntArray(2).also { v.getLocationOnScreen(it) }
            val where = "${name(v)} [${at[0]},${at[1]} ${v.width}x${v.height}] in ${v.context.javaClass.simpleName}"
            assertTrue("$where: 0 px", v.width > 0 && v.height > 0)
            assertTrue("$where: off the screen", at[0] >= 0 && at[0] + v.width <= 1080 && (scrolls(v, 1) || scrolls(v, -1) || at[1] >= 0 && at[1] + v.height <= 2220))
            if (page) assertTrue("$where: under a bar", (scrolls(v, -1) || at[1] + v.paddingTop >= top) && (scrolls(v, 1) || at[1] + v.height - v.paddingBottom <= bottom))
        }
    }

    private fun shown(v: View): List<View> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } + listOfNotNull(v.takeIf { it.isClickable && it.id != View.NO_ID })
        v.id == View.NO_ID -> emptyList()
        v.isClickable || (v is TextView && v.text.isNotEmpty()) || (v is ImageView && v.drawable != null) -> listOf(v)
        else -> emptyList()
    }

    /** Whether a view holding [v] scrolls further up (-1) or down (1), which brings [v] out from under a bar or the edge. */
    private fun scrolls(v: View, direction: Int): Boolean = generateSequence(v.parent) { it.parent }.any { it is View && it.canScrollVertically(direction) }

    private fun name(v: View) = try { v.resources.getResourceEntryName(v.id) } catch (e: RuntimeException) { v.javaClass.simpleName }
}
