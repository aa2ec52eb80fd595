/*
 * A watermark editing screen that picks one of two panels from an intent extra and stores it in
 * mBaseMarkOpen. It then feeds that panel a GPS location and a compass direction. Location is
 * polled on an IO coroutine once a second until the first fix arrives or isActive is cleared. The
 * orientation listener is registered in onResume, unregistered in onPause, and throttled to one
 * accepted event per second. Because mBaseMarkOpen is lateinit, initPage must assign it before any
 * sensor event, location fix or save reaches it.
 */
package com.garnoria.universalcamera.view.page.camera.watermark

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import app.common.CoroutineLauncher

import com.blankj.utilcode.util.KeyboardUtils
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.AzimuthData
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView

import logging.Logger
import rxbus.RxBusData

import watermark.AntiFakeWatermarkPanel
import watermark.ClickInWatermarkPanel
import watermark.SensorDataReceiver

open class BaseEditActivity:BaseActivity() {
    private val guideline: Guideline by lazy { findViewById(R.id.guideline8) }
    private val backButton: ImageView by lazy { findViewById(R.id.iv_back) }
    private val titleText: AlwaysMarqueeTextView by lazy { findViewById(R.id.title_text) }
    private val saveButton: TextView by lazy { findViewById(R.id.tv_save) }
    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.cl_root_layout) }
    private val bottomLayout: LinearLayout by lazy { findViewById(R.id.ll_bottom) }
    /**
     * Both panels are lazy, and initPage touches only one of them, so only the chosen panel is
     * ever built.
     */
    private val watermarkOverlay: ClickInWatermarkPanel by lazy { ClickInWatermarkPanel(this,rootLayout,bottomLayout) }
    private val watermarkEditor: AntiFakeWatermarkPanel by lazy { AntiFakeWatermarkPanel(this,rootLayout,bottomLayout) }
    private var locationManager: LocationManager? = null // 用于获取位置信息
    lateinit var mBaseMarkOpen: SensorDataReceiver
    /**
     * Volatile because the main thread writes this flag in onResume and onDestroy while the IO
     * polling loop reads it.
     */
    @Volatile
    private var isActive = true
    private var sensorManager: SensorManager? = null
    private var orientationSensor: Sensor? = null // 定向传感器
    /**
     * Time in milliseconds of the last accepted sensor event. Its start value of zero lets the
     * first event through.
     */
    private var lastSensorTime: Long = 0

    /**
     * Registered as a field initializer, so the registration happens before the activity starts.
     * An empty result map also counts as all granted, and startLocationUpdates then checks the
     * permission again itself.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val allGranted = result.all { it.value }
            if (allGranted) {
                startLocationUpdates()
            } else {
                showToast("权限拒绝")
            }
        }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // 检查权限
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            CoroutineLauncher.launchOnIo {
                // The loop reads the last known GPS location each second. It ends after the first
                // non-null fix sets isActive to false, or once onDestroy clears it.
                while (isActive) {
                    // 获取位置信息
                    locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                    val location: Location? =
                        locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    if(location != null){
                        // The panel receives the fix in its own IO coroutine, apart from the
                        // polling loop.
                        CoroutineLauncher.launchOnIo {
                            mBaseMarkOpen.onLocationChanged(location)
                        }
                        isActive = false
                        Logger.info("海拔2："+ location.altitude +" 方位："+ location.bearing+"，经度："+location.longitude+"，纬度："+location.latitude+"，speed："+location.speed)
                    }
                    // Thread.sleep blocks the IO worker thread for a full second on every pass,
                    // including the pass that found a fix.
                    Thread.sleep(1000)
                }
            }
        }
    }

    override fun onBusEvent(data: RxBusData) {
        super.onBusEvent(data)
    }

    override fun onPause() {
        super.onPause()
        // Events stop while the screen is in the background, and onResume registers the listener
        // again.
        sensorManager?.unregisterListener(sensorListener, orientationSensor)
    }

    override fun onResume() {
        super.onResume()
        isActive = true
        // If initPage has not run yet, or the device has no TYPE_ORIENTATION sensor, no listener
        // is registered.
        orientationSensor?.let {
            sensorManager?.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    private val sensorListener =
        object : SensorEventListener {//获取当前手机方向传感器传递给卡片
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                //方向传感器精度变化
            }

            override fun onSensorChanged(event: SensorEvent?) {
                // 如果距离上次感应事件时间小于1秒，直接返回
                if (System.currentTimeMillis() - lastSensorTime < 1000) {
                    return
                }
                // The timestamp is updated only when the direction option is checked, so events
                // while it is unchecked never reset the throttle.
                if (WKApplication.clickInEditData.direction.isChecked) {
                    // 保存本次感应事件的时间
                    lastSensorTime = System.currentTimeMillis()
                    event?.let {
                        // 方向传感器监听
                        if (it.sensor?.type == Sensor.TYPE_ORIENTATION) {
                            // The azimuth in values[0] is truncated toward zero. For example, 44.9
                            // becomes 44, which gives "北偏东".
                            val value = it.values[0].toInt()
                            // When takes the first matching branch, so 337 and 360 give "北" and
                            // the 318..337 branch only covers 318 to 336. For example, 100 gives
                            // "东". Values below 0 or above 360 give an empty string.
                            val direction = when {
                                value in 337..360 || value in 0..22 -> "北"                     // 北
                                value in 23..45 -> "北偏东"                 // 北偏东
                                value in 46..65 -> "东偏北"                // 东偏北
                                value in 66..115 -> "东"                                    // 东
                                value in 116..135 -> "东偏南"               // 东偏南
                                value in 136..157 -> "南偏东"               // 南偏东
                                value in 158..207 -> "南"                                   // 南
                                value in 208..227 -> "南偏西"               // 南偏西
                                value in 228..247 -> "西偏南"                   // 西偏南
                                value in 248..297 -> "西"                                   // 西
                                value in 298..317 -> "西偏北"               // 西偏北
                                value in 318..337 -> "北偏西"                 // 北偏西
                                else -> ""
                            }
                            // The panel receives both the label and the integer degrees.
                            mBaseMarkOpen.onAzimuthChanged(AzimuthData( direction,value))
                        }
                    }
                }
            }
        }
    fun onBackClicked(view: View) {
        finish()
    }

    fun onSaveClicked(view: View) {
        // The panel stores its edits before the result is set and the screen closes.
        mBaseMarkOpen.saveEditData()
        setResult(RESULT_OK)
        finish()
    }

    override fun initPage() {
        super.initPage()
        // An EDIT_TYPE of 1 selects the anti-fake panel and its title. Any other value, including
        // a missing extra that defaults to 0, selects the click-in panel and starts location
        // polling.
        if(intent.getIntExtra("EDIT_TYPE", 0)==1){
            titleText.text = "防伪水印"
            mBaseMarkOpen = watermarkEditor
        }else {
            mBaseMarkOpen = watermarkOverlay
            startLocationUpdates()
        }
        // 初始化传感器管理器
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // 获取 TYPE_ORIENTATION 定向传感器
        orientationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
    }
    override fun initView() {
        titleText.text = "编辑水印"
        saveButton.text = getString(R.string.camera_save_btn)
        // Both buttons go through the same public handlers, so clicks and direct calls behave
        // alike.
        backButton.setOnClickListener { onBackClicked(it) }
        saveButton.setOnClickListener { onSaveClicked(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_watermark_edit
    }

    override fun onDestroy() {
        super.onDestroy()
        // The polling loop stops on its next condition check after this.
        isActive = false
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }

}
