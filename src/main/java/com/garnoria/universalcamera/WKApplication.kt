/*
 * Sets up app-wide services when the process starts and decides when to show a splash ad on return
 * to the foreground. It installs MultiDex and publishes the instance before onCreate. onCreate
 * then initializes prefs, config, analytics pre-init, ads, map privacy, edit data and the daily
 * free counters. Activity lifecycle callbacks keep a newest-first stack of live activities and the
 * last started one. The process lifecycle observer reads that state on ON_START and launches
 * SplashAdActivity unless the current activity is SplashActivity, no activity is tracked, or
 * isRestricted says no.
 */
package com.garnoria.universalcamera

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.DeviceUtils
import app.common.isNotAuthorized
import app.common.isRestricted
import app.image.DateUtil
import app.image.SecurePrefs
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.splash.SplashActivity
import com.garnoria.universalcamera.view.page.splash.SplashAdActivity
import com.lorlario.lamaiads.LamaiAds
import com.lorlario.lamaiads.database.LamaiSettings
import com.umeng.commonsdk.UMConfigure
import com.tallano.location.MapsInitializer
import com.wz.location.map.util.WzManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import config.ConfigUtil
import java.util.LinkedList

class WKApplication : Application(), LifecycleEventObserver {

    companion object{
        /**
         * Assigned only by syncClickInEditData during onCreate, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var clickInEditData: ClickInEditData
        /**
         * Set in attachBaseContext, which runs before onCreate, so it is usable by code that runs
         * during onCreate.
         */
        lateinit var application: WKApplication
        var usbConnected: Boolean = false

        private var disposables = CompositeDisposable()
        /**
         * Stays null until initAds runs. The public ads getter exposes it read-only and can return
         * null.
         */
        private var lamaiAds: LamaiAds? = null
        val ads get() = lamaiAds

        fun isRooted() = DeviceUtils.isDeviceRooted()

    }


    /**
     * Head is the most recently created activity because of addFirst. Entries are removed when
     * destroyed.
     */
    var activityStack: LinkedList<Activity>? = null
    /**
     * Only cleared when that same activity is destroyed, so it can still refer to an activity that
     * has stopped.
     */
    private var currentActivity: Activity? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        application=this
    }
    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        Logger.info( "application:createConfigurationContext")
        return super.createConfigurationContext(overrideConfiguration)
    }
    override fun onLowMemory() {
        super.onLowMemory()
        Logger.info( "application:onLowMemory")
    }
    override fun onTrimMemory(level: Int) {
        Logger.info( "application:ontrimMemory:$level")
        super.onTrimMemory(level)
    }

    override fun onCreate() {
        super.onCreate()
        SecurePrefs.init(this)
        ConfigUtil.init(Int.MIN_VALUE)
        // Runs before the process observer is added, so activityStack is already non-null when
        // onStateChanged first fires.
        registerActivityCallbacks()

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "huawei")
        initAds()
        initMapPrivacy()
        syncClickInEditData()
        initDailyFreeSettings()
        System.loadLibrary("vulkan")

    }

    fun initAds() {
        if (lamaiAds == null) {
            lamaiAds = LamaiAds.getInstance(this)
        }
    }
    fun syncClickInEditData() {
        clickInEditData = GlobalData.clockInEditData
    }

    fun initDailyFreeSettings() {
        // When the stored timestamp is not the same day, for example one from yesterday, the
        // timestamp becomes now and both counters reset to 0, so the reset happens once per day.
        if (!DateUtil.isSameDay(LamaiSettings.dailyFreeInit)) {
            LamaiSettings.dailyFreeInit = System.currentTimeMillis()
            LamaiSettings.dailyFreeUsed = 0
            LamaiSettings.dailyFreeGet = 0
        }
    }

    fun registerActivityCallbacks() {
        activityStack = LinkedList()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The activity is added even if it finishes immediately; it leaves the stack only
                // through onActivityDestroyed.
                activityStack?.addFirst(activity)

            }

            override fun onActivityStarted(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Any exception from removal is swallowed, so a failure here never crashes the
                // destroy callback.
                try {
                    activityStack?.remove(activity)
                    if (currentActivity === activity) {
                        currentActivity = null
                    }
                }
                catch (e:Exception) {
                }
            }
        })
    }

    /**
     * Because this observer is registered on ProcessLifecycleOwner, ON_START arrives when the app
     * as a whole comes to the foreground, not for each activity start.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                Logger.info("onStateChanged:Event.ON_START")
                Logger.info("onStateChanged:${currentActivity?.javaClass?.name}")
                Logger.info("onStateChanged:${SplashActivity::class.java.name}")

                // Show the splash ad when the app comes back to the foreground
                if(currentActivity?.javaClass?.name != SplashActivity::class.java.name){
                    // Skips a start with no tracked activities. When currentActivity is null, the
                    // class-name check above still passes, so this check and isRestricted decide.
                    if (activityStack!=null && activityStack!!.isNotEmpty()) {
                        if (!isRestricted(this)) {
                            val intent = Intent(currentActivity, SplashAdActivity::class.java)
                            // Needed because startActivity is called on the Application context
                            // rather than on an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    }
                }
            }
            else->{
                Logger.info("onStateChanged:ELSE")
            }
        }

    }

    fun initMapPrivacy(){
        // The map SDK privacy flags are set only when isNotAuthorized() returns false.
        if(!isNotAuthorized()) {
            WzManager.getInstance(this)
            MapsInitializer.updatePrivacyShow(this, true, false)
            MapsInitializer.updatePrivacyAgree(this, true)
        }
    }
    /**
     * Scans the whole stack and returns true on the first exact match against a fully qualified
     * runtime class name. It returns false when the stack is null or empty.
     */
    fun getActivity(className:String): Boolean {
        if (activityStack!=null) {
            for (activity in activityStack!!) {
                Logger.info("className:$className -- ${activity::class.java.name}")
                if (className == activity::class.java.name) {
                    return true
                }
            }
        }
        return false
    }
}
