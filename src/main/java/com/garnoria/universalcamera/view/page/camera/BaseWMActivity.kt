/*
 * Base screen for watermark camera pages that feeds live data to watermark views over RxBus.
 * initPage looks up the orientation sensor and starts an OrientationEventListener. onResume
 * requests a one-shot location fix, registers the sensor listener and re-enables the orientation
 * listener, and onPause undoes the last two. Headings are posted with code 2, rotation buckets
 * with code 10 and location updates with code 1. Subclasses use the helpers to place views in a
 * ConstraintLayout, with the base watermark at child index 0 and the anti-fake mark at index 1,
 * and to make the base watermark draggable.
 */
package com.garnoria.universalcamera.view.page.camera

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.constant.Orientation
import com.garnoria.universalcamera.model.entity.local.AzimuthData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.camera.tabledialog.WaterMarkModelDialog
import com.garnoria.universalcamera.view.page.camera.watermark.BaseEditActivity
import com.garnoria.universalcamera.view.widget.watermarking.RightBottomWaterMarkingLayoutView
import com.tallano.location.WzLocationClient
import com.tallano.location.WzLocationClientOption
import logging.Logger
import rxbus.RxBus
import rxbus.RxBusData

abstract class BaseWMActivity:BaseActivity() {
    var sensorManager: SensorManager? = null
    var orientationSensor: Sensor? = null
    var orientationListener: OrientationEventListener? = null
    /**
     * Time of the last handled sensor event, used to pass at most one heading per second.
     */
    private var lastSensorTimeMillis = 0L
    override fun initPage() {
        super.initPage()
        //获取传感器
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // A device may lack TYPE_ORIENTATION, which leaves orientationSensor null; onResume then
        // skips registration.
        orientationSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        startOrientationListener()
    }

    /**
     * Does nothing while orientationListener is null, that is before startOrientationListener has
     * run or after onDestroy.
     */
    fun setOrientationListenerEnabled(enabled: Boolean) {
        if (enabled) {
            orientationListener?.enable()
        } else {
            orientationListener?.disable()
        }
    }

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            // An event is handled only when more than 1000 ms have passed since the last handled
            // one and the direction item is checked in WKApplication.clickInEditData. The
            // timestamp is updated before the null checks, so a null event still uses up the
            // one-second window.
            if (System.currentTimeMillis() - lastSensorTimeMillis > 1000 &&
                WKApplication.clickInEditData.direction.isChecked
            ) {
                lastSensorTimeMillis = System.currentTimeMillis()
                event?.let {
                    it.sensor?.let { sensor ->
                        if (sensor.type == Sensor.TYPE_ORIENTATION) {
                            var content: String
                            // values[0] is the heading in degrees, and toInt truncates it, so 22.9
                            // becomes 22 and maps to "北". Ranges are tried top to bottom and the
                            // first match wins; for example, 30 falls in 23..45 and gives "北偏东".
                            val angle = (it.values[0]).toInt()
                            content = when (angle) {
                                in 337..360, in 0..22 -> "北"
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
                                in 318..337 -> "北偏西"
                                else -> ""
                            }
                            // Posts, with code 2, an AzimuthData holding the label and the
                            // whole-degree angle.
                            RxBus.instance.post(
                                RxBusData(
                                    2,
                                    AzimuthData(content, angle)
                                )
                            )
                        }
                    }
                }
            }

        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    fun startOrientationListener() {
        // Captured by the listener and kept between callbacks. An angle outside every range, such
        // as ORIENTATION_UNKNOWN (-1) when the device lies flat, therefore reposts the previous
        // bucket.
        var currentState = Orientation.bottom
        orientationListener =
            object : OrientationEventListener(this) {
                override fun onOrientationChanged(angle: Int) {
                    // Four 90-degree buckets: for example, 100 maps to right, 200 to top, 300 to
                    // left and 350 to bottom.
                    if (angle in 45..134) {
                        if (currentState != Orientation.right) {
                            currentState = Orientation.right
                        }
                    }
                    else if (angle in 135..224) {
                        if (currentState != Orientation.top) {
                            currentState = Orientation.top
                        }
                    } else if (angle in 225..314) {
                        if (currentState != Orientation.left) {
                            currentState = Orientation.left
                        }
                    } else if (angle in 315..360 || angle in 0..44) {
                        if (currentState != Orientation.bottom) {
                            currentState = Orientation.bottom
                        }
                    }
                    // Posted on every callback, not only when the bucket changes, so subscribers
                    // get code 10 at the listener's sampling rate.
                    RxBus.instance.post(RxBusData(10, currentState))
                }
            }
        orientationListener?.enable()
    }

    override fun onPause() {
        super.onPause()
        // Stops both feeds while the page is hidden; onResume starts them again.
        sensorManager?.unregisterListener(sensorListener, orientationSensor)
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new one-shot location request, so the location in GlobalData is
        // refreshed whenever the page comes back.
        requestLocation()
        if (orientationSensor != null) {
            // Events arrive at the SENSOR_DELAY_GAME rate, and onSensorChanged drops all but one
            // per second.
            sensorManager?.registerListener(
                sensorListener,
                orientationSensor,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
        orientationListener?.enable()
    }
    override fun onDestroy() {
        super.onDestroy()
        // After this, setOrientationListenerEnabled no longer has any effect.
        orientationListener = null
    }
    /**
     * 请求定位
     */
     fun requestLocation() {
        // If ACCESS_FINE_LOCATION is not granted, the method returns without requesting a
        // location; no permission prompt is shown here.
        if (ContextCompat.checkSelfPermission(
                this,
                permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            var option: WzLocationClientOption = WzLocationClientOption()
            // 设置只定位一次
            option.setOnceLocate(true)
            // 设置是否需要返回海拔高度
            option.setNeedPosition(true)

            // A new client is built on each call. Its result goes to
            // BaseWMActivityLocationListener, which writes GlobalData and posts code 1.
            var wzLocationClient = WzLocationClient(this, option)
            wzLocationClient.startLocation(BaseWMActivityLocationListener())
        }
    }
     /**
      * Makes baseWaterMarkView follow a finger inside mGroupWatermark. A touch shorter than 150 ms
      * counts as a tap and opens BaseEditActivity through mEditMarkLauncher. dX, dY and
      * currentDragTime live in this closure, with one set for each call.
      */
     fun enableWatermarkDrag(baseWaterMarkView: View,mGroupWatermark: ConstraintLayout,mEditMarkLauncher:ActivityResultLauncher<Intent>) {
        var dX = 0f
        var dY = 0f
        var currentDragTime = 0L
        baseWaterMarkView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    currentDragTime = System.currentTimeMillis()
                    // On down, dX and dY store the offset between the view's position and the
                    // touch point. The screen axes are swapped or negated to match a group
                    // rotation of 90, 180 or 270 degrees, and any other rotation uses the
                    // unrotated case. Example at 0°: view.x 100 and rawX 300 give dX -200.
                    when (mGroupWatermark.rotation.toInt()) {
                        90 -> {
                            dX = view.x - event.rawY
                            dY = view.y + event.rawX
                        }

                        180 -> {
                            dX = view.x + event.rawX
                            dY = view.y + event.rawY
                        }

                        270 -> {
                            dX = view.x + event.rawY
                            dY = view.y - event.rawX
                        }

                        else -> {
                            dX = view.x - event.rawX
                            dY = view.y - event.rawY
                        }
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    var destX = 0f
                    var destY = 0f
                    // Adding the current touch back to the stored offset moves the view by the
                    // finger's travel within the group's rotated frame. At 0°, dX -200 and rawX
                    // 350 give destX 150. At 90°, the view's x follows screen y and its y moves
                    // opposite to screen x.
                    when (mGroupWatermark.rotation.toInt()) {
                        90 -> {
                            destX = dX + event.rawY
                            destY = dY - event.rawX
                        }

                        180 -> {
                            destX = dX + -event.rawX
                            destY = dY + -event.rawY
                        }

                        270 -> {
                            destX = dX - event.rawY
                            destY = dY + event.rawX
                        }

                        else -> {
                            destX = dX + event.rawX
                            destY = dY + event.rawY
                        }
                    }

                    // Keeps the view inside the group, with x in 0..(group width − view width).
                    // For example, a group 1000 wide and a view 300 wide turn destX 800 into 700;
                    // y is limited the same way.
                    if (destX < 0) destX = 0f
                    if (destX + view.width > mGroupWatermark.width) destX =
                        (mGroupWatermark.width - view.width).toFloat()

                    if (destY < 0) destY = 0f
                    if (destY + view.height > mGroupWatermark.height) destY =
                        (mGroupWatermark.height - view.height).toFloat()
                    // A zero-length animation moves the view to the new position at once.
                    view.animate().x(destX).y(destY).setDuration(0).start()
                }

                MotionEvent.ACTION_UP -> {
                    val newDragTime = System.currentTimeMillis()
                    // Only the press duration decides a tap, so even a quick drag under 150 ms
                    // opens the editor.
                    if ((newDragTime - currentDragTime) < 150) {
                        Logger.info("基础水印setOnClickListener")
                        mEditMarkLauncher.launch(Intent(this,BaseEditActivity::class.java))
                    }
                    // The listener returns true for down and move, which keeps the move events
                    // coming, and false for up and every other action.
                    return@setOnTouchListener false
                }

                else -> return@setOnTouchListener false
            }
            true
        }
    }
    /**
     * 放置基础信息
     */
     fun placeWatermarkView(mGroupWatermark: ConstraintLayout,baseWaterMarkView: View,dialog: WaterMarkModelDialog?) {
        // Slot 0 holds the base watermark, and any child already there is removed first, so
        // repeated calls replace it instead of stacking. The cast below expects
        // ConstraintLayout.LayoutParams on the view after addView.
        if (mGroupWatermark.childCount>0){
            mGroupWatermark.removeViewAt(0)
        }
        mGroupWatermark.addView(baseWaterMarkView, 0)
        val layoutParams =
            baseWaterMarkView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        // Pins the view to the group's bottom-start corner at its wrapped size.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // A bottom margin from a dimension resource is set only when a dialog is passed; otherwise
        // the margin keeps whatever the params already held.
        if (dialog!=null){
            layoutParams.bottomMargin = resources.getDimension(2131100085).toInt()
        }
        baseWaterMarkView.layoutParams = layoutParams
    }
    /**
     * 放置水印防伪信息
     */
     fun placeRightBottomWatermark(mGroupWatermark: ConstraintLayout,rightBottomWaterMarkingLayoutView: RightBottomWaterMarkingLayoutView,mEditMarkLauncher:ActivityResultLauncher<Intent>) {
        // Slot 1 holds the anti-fake mark. Adding at index 1 needs a child already at index 0, so
        // placeWatermarkView must run first.
        if (mGroupWatermark.childCount>1){
            mGroupWatermark.removeViewAt(1)
        }
        mGroupWatermark.addView(rightBottomWaterMarkingLayoutView,1)
        val layoutParams =
            rightBottomWaterMarkingLayoutView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        rightBottomWaterMarkingLayoutView.layoutParams = layoutParams
        // The content is read from GlobalData.antiFakeEditData at placement time only.
        rightBottomWaterMarkingLayoutView.setData(GlobalData.antiFakeEditData)
        rightBottomWaterMarkingLayoutView.setOnClickListener {
            Logger.info("右下角水印setOnClickListener")
            // Opens the same editor that a tap on the base watermark opens, with EDIT_TYPE set to
            // 1.
            mEditMarkLauncher.launch(Intent(this,BaseEditActivity::class.java).putExtra("EDIT_TYPE",1))
        }
    }
}
