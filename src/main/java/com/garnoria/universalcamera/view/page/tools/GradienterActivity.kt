/*
 * Drives an on-screen spirit level from the orientation sensor. initPage sizes the bubble's travel
 * and looks up the sensor, onResume and onPause attach and detach sensorListener, and each reading
 * moves bubbleView and rewrites the angle labels. sensorManager, sensor and maxOffset are set in
 * initPage and read by the listener and the lifecycle methods. Without a sensor, a dialog offers
 * to close the page.
 */
package com.garnoria.universalcamera.view.page.tools

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView

/**
 * 水平仪
 */
class GradienterActivity : BaseActivity() {

    //根布局
    val rootLayout by lazy<ConstraintLayout> {
        findViewById(R.id.activity_gradienter_rootLayout)
    }

    //辅助线
    val guideline by lazy<Guideline> {
        findViewById(R.id.activity_gradienter_guideLine)
    }

    //关闭按钮
    private val closeButton by lazy<ImageView>{
        findViewById(R.id.activity_gradienter_close)
    }

    //标题
    private val marqueeText by lazy<AlwaysMarqueeTextView>{
        findViewById(R.id.activity_gradienter_title)
    }

    //水平线
    val crosshairImage by lazy<ImageView>{
        findViewById(R.id.activity_gradienter_crosshair)
    }

    //水平泡泡
    val bubbleView by lazy<View>{
        findViewById(R.id.activity_gradienter_bubble)
    }

    //x轴角度文本
    val xText by lazy<TextView>{
        findViewById(R.id.activity_gradienter_x)
    }
    
    //y轴角度文本
    val yText by lazy<TextView>{
        findViewById(R.id.activity_gradienter_y)
    }

    //传感器管理
    var sensorManager: SensorManager? = null

    // 设置最大偏移量，即小球能移动的最大范围
    var maxOffset: Float = 0f

    //方向传感器
    var sensor: Sensor? = null

    //监听器
    val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val values = event.values
            // 获取水平方向的倾斜角度
            val yDegrees = values[1].toInt()
            // For the orientation sensor, values[1] is pitch and values[2] is roll in degrees;
            // toInt truncates toward zero, so 0.9 becomes 0.
            val xDegrees = values[2].toInt()
            // Labels show the negated angles while the bubble moves by the unnegated ones, so the
            // label sign runs opposite to the bubble's direction.
            xText.text = "X: ${-xDegrees}"
            yText.text = "Y: ${-yDegrees}"

            // 使气泡在X轴上偏移
            bubbleView.translationX = when {
                // Offset grows linearly and is pinned beyond 89 degrees; with maxOffset 160, 45
                // degrees gives 45 * 160 / 90 = 80, and 120 gives 160.
                xDegrees > 89 -> maxOffset
                xDegrees < -89 -> -maxOffset
                else -> (xDegrees * maxOffset) / 90  // 根据倾斜角度动态计算偏移量
            }

            // 使气泡在Y轴上偏移
            bubbleView.translationY = when {
                yDegrees > 89 -> maxOffset
                yDegrees < -89 -> -maxOffset
                else -> (yDegrees * maxOffset) / 90  // 根据倾斜角度动态计算偏移量
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    /**
     * The crosshair size minus the bubble size limits the bubble's translation. An exception while
     * fetching the service or sensor is handled the same as a missing sensor.
     */
    override fun initPage() {
        super.initPage()
        //获取尺寸
        maxOffset  = this.resources.getDimension(R.dimen.crosshair_size) -
                this.resources.getDimension(R.dimen.bubble_size)
        // 获取传感器管理
        try {
            sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
            // 获取方向传感器
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            if (sensor == null) {
                // Posting to the title view's queue defers the dialog until after initPage
                // returns.
                marqueeText.post {
                    showUnsupportedDialog()
                }
            }
        } catch (e: Exception) {
            //设备不支持指南针
            marqueeText.post {
                showUnsupportedDialog()
            }
        }
    }

    override fun initView() {
        //关闭页面
        closeButton.setOnClickListener{ finish() }
        // Keeps the display from timing out while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gradienter
    }

    /**
     * Confirming finishes the given activity; cancelling leaves the page open but without
     * readings.
     */
    class FinishOnConfirmCallback(private val activity: GradienterActivity) : OnClickCallBack {
        override fun onConfirm() {
            activity.finish()
        }
        override fun onCancel() {
            // 不关闭页面
        }
    }

    private fun showUnsupportedDialog() {
        showConfirmDialog(
            title = "提示",
            body = "设备不支持指南针功能",
            confirm = "确定",
            callBack = FinishOnConfirmCallback(this),
            cancelVisibility = true
        )
    }

    // 注销传感器
    override fun onPause() {
        super.onPause()
        // Stops readings while the page is in the background; onResume registers again.
        sensorManager?.unregisterListener(sensorListener, sensor)
    }

    // 注册传感器
    override fun onResume() {
        super.onResume()
        // Registers at the game rate only when a sensor was found; otherwise the bubble never
        // moves.
        sensor?.let {
            sensorManager?.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }
}
