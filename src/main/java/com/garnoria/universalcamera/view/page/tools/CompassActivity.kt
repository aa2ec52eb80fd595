/*
 * Reads the legacy orientation sensor, turns its azimuth into a Chinese direction label with the
 * whole degrees, and rotates a needle image to match. initPage looks the sensor up once and, if it
 * is missing or the lookup throws, shows a dialog that closes the page. The listener is registered
 * in onResume and unregistered in onPause, so readings arrive only while the page is in the
 * foreground. The screen is kept on while the page is shown.
 */
package com.garnoria.universalcamera.view.page.tools

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView

class CompassActivity : BaseActivity() {

    private val rootLayoutLazy = lazy { findViewById<ConstraintLayout>(R.id.rootLayout) }
    private val guidelineLazy = lazy { findViewById<Guideline>(R.id.guideline) }

    private val compassImageLazy = lazy { findViewById<ImageView>(R.id.iv_compass) }
    private val titleTextLazy = lazy { findViewById<AlwaysMarqueeTextView>(R.id.tv_title) }
    private val needleImageLazy = lazy { findViewById<ImageView>(R.id.iv_needle) }
    private val degreeTextLazy = lazy { findViewById<TextView>(R.id.tv_degree) }

    private val compassImage: ImageView
        get() = compassImageLazy.value

    private val titleText: AlwaysMarqueeTextView
        get() = titleTextLazy.value

    val degreeText: TextView
        get() = degreeTextLazy.value

    val needleImage: ImageView
        get() = needleImageLazy.value

    private fun showUnsupportedHint() {
        // Posting queues the dialog on the UI thread, so it is shown after initPage has returned.
        // canCanceledOnTouchOutside is false, so a tap outside the dialog does not dismiss it.
        titleText.post {
            // 设备不支持时提示，确认或取消都关闭页面
            showConfirmDialog(
                title = "提示",
                body = "设备不支持指南针功能",
                confirm = "确定",
                callBack = object : BaseActivity.OnClickCallBack {
                    override fun onCancel() {
                        finish()
                    }

                    override fun onConfirm() {
                        finish()
                    }
                },
                canCanceledOnTouchOutside = false
            )
        }
    }

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null

    override fun initPage() {
        super.initPage()
        try {
            // A failed cast or lookup lands in the catch below and shows the same hint as a
            // missing sensor.
            sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            if (sensor == null) {
                showUnsupportedHint()
            }
        } catch (e: Exception) {
            showUnsupportedHint()
        }
    }

    override fun initView() {
        compassImage.setOnClickListener {
            finish()
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_compass
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(sensorListener, sensor)
    }

    @SuppressLint("WrongConstant")
    override fun onResume() {
        super.onResume()
        // Registration is skipped when initPage found no sensor, so devices without one never get
        // callbacks.
        if (sensor != null && sensorManager != null) {
            sensorManager?.registerListener(
                sensorListener,
                sensor,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
    }

    private val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (null != event && event.sensor?.type == Sensor.TYPE_ORIENTATION) {
                // values[0] is the azimuth in degrees. toInt truncates, so 100.7 becomes 100,
                // which falls in 66..115 and shows "东 100°".
                val degrees = event.values[0].toInt()
                // The ranges cover 0 to 360 without gaps, and both ends map to north. The empty
                // label is used only for values outside that span.
                val direction: String = when (degrees) {
                    in 23..45 -> "北偏东"
                    in 46..65 -> "东偏北"
                    in 66..115 -> "东"
                    in 116..135 -> "东偏南"
                    in 136..157 -> "南偏东"
                    in 158..207 -> "南"
                    in 208..227 -> "南偏西"
                    in 228..247 -> "西偏南"
                    in 248..297 -> "西"
                    in 298..317 -> "西偏北"
                    in 318..336 -> "北偏西"
                    in 337..360 -> "北"
                    in 0..22 -> "北"
                    else -> ""
                }
                degreeText.text = "$direction $degrees°"
                // Rotates the needle opposite to the heading. A heading of 90 gives a rotation of
                // 270, which is the same as -90.
                needleImage.rotation = (360 - degrees).toFloat()
            }
        }

        // Accuracy changes are ignored.
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }
}
