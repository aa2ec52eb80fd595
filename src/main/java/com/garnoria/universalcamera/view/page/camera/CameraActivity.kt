/*
 * Runs the camera screen: a four-tab bottom bar switches the pages of a ViewPager2 that cannot be
 * swiped, and the activity supplies helpers that place watermark views, drag them and open their
 * editor. Two orientation sources run alongside. A compass sensor, limited to one reading per
 * second, posts a direction label and a degree on RxBus with code 2. An OrientationEventListener
 * posts a four-way device orientation with code 10, and only when that orientation changes.
 * initPage sets up the sensor and the listener, onResume registers them and asks for a one-shot
 * location, and onPause unregisters them.
 */
package com.garnoria.universalcamera.view.page.camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.constant.Orientation
import com.garnoria.universalcamera.model.entity.local.AzimuthData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.camera.tabledialog.WaterMarkModelDialog
import com.garnoria.universalcamera.view.page.camera.watermark.BaseEditActivity
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.garnoria.universalcamera.view.page.member.MemberActivity
import com.garnoria.universalcamera.view.widget.watermarking.RightBottomWaterMarkingLayoutView
import com.tallano.location.WzLocationClient
import com.tallano.location.WzLocationClientOption
import logging.Logger
import rxbus.RxBus
import rxbus.RxBusData

class CameraActivity : BaseActivity() {
    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.root_layout) }
    private val viewPager by lazy { findViewById<ViewPager2>(R.id.view_pager) }
    private val bottomBarLayout by lazy { findViewById<LinearLayout>(R.id.bottom_bar_layout) }

    // 第一组
    val firstTabLayout by lazy { findViewById<ConstraintLayout>(R.id.first_tab_layout) }
    val firstTabText by lazy { findViewById<TextView>(R.id.first_tab_text) }
    val firstTabIndicator by lazy { findViewById<View>(R.id.first_tab_indicator) }

    // 第二组
    val secondTabLayout by lazy { findViewById<ConstraintLayout>(R.id.second_tab_layout) }
    val secondTabText by lazy { findViewById<TextView>(R.id.second_tab_text) }
    val secondTabIndicator by lazy { findViewById<View>(R.id.second_tab_indicator) }

    // 第三组
    val thirdTabLayout by lazy { findViewById<ConstraintLayout>(R.id.third_tab_layout) }
    val thirdTabText by lazy { findViewById<TextView>(R.id.third_tab_text) }
    val thirdTabIndicator by lazy { findViewById<View>(R.id.third_tab_indicator) }

    // 第四组
    val fourthTabLayout by lazy { findViewById<ConstraintLayout>(R.id.fourth_tab_layout) }
    val fourthTabText by lazy { findViewById<TextView>(R.id.fourth_tab_text) }
    val fourthTabIndicator by lazy { findViewById<View>(R.id.fourth_tab_indicator) }

    /**
     * Built on first access with this activity. setupViewPager attaches it to the pager.
     */
    val cameraAdapter by lazy { CameraAdapter(this) }

    /**
     * Set in initPage and read by onResume and onPause. While it is still null, the safe calls
     * there skip the registration and the unregistration.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Stays null if the device has no default sensor of this type. onResume then registers no
     * compass listener, and no code 2 events are posted.
     */
    private var orientationSensor: Sensor? = null
    private var orientationListener: OrientationEventListener? = null
    /**
     * Time of the last accepted compass reading. It limits the posts to at most one in any 1000 ms
     * window.
     */
    internal var lastSensorUpdateTime = 0L // 上一次更新时间戳

    // 创建传感器监听器
    private val sensorListener: SensorEventListener = object : SensorEventListener {

        // The time check and the direction switch come first, and the timestamp is reset before
        // the sensor type is checked. So the direction option must be on, and readings are dropped
        // until a full second has passed since the last accepted one.
        override fun onSensorChanged(event: SensorEvent?) {
            if (System.currentTimeMillis() - lastSensorUpdateTime > 1000 && WKApplication.clickInEditData.direction.isChecked) {
                lastSensorUpdateTime = System.currentTimeMillis()
                if (event?.sensor?.type == Sensor.TYPE_ORIENTATION) {
                    val orientation = event.values[0]
                    // The degree is cut to an integer before the ranges are checked. For example,
                    // 22.9 becomes 22 and gives the first label, and 100 falls in 66..115. Ranges
                    // are checked in order, so 337, which appears in two ranges, takes the first
                    // one. A value outside 0..360 gives the empty label.
                    val azimuth: String = when (orientation.toInt()) {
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
                    // Posts both the label and the truncated degree, so a subscriber can use
                    // either one.
                    RxBus.post(RxBusData(2, AzimuthData(azimuth, orientation.toInt())))
                }
            }

        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    /**
     * Swiping is turned off, so pages change only through selectTab.
     */
    fun setupViewPager() {
        viewPager.adapter = cameraAdapter
        viewPager.isUserInputEnabled = false
    }

    /**
     * Each group's layout, indicator and text get the same selected state, so a selector drawable
     * can style all three together. Exactly one group is selected for positions 0 to 3; any other
     * position clears all four groups but is still passed to the pager.
     */
    fun selectTab(position: Int) {
        firstTabLayout.isSelected = position == 0
        firstTabIndicator.isSelected = position == 0
        firstTabText.isSelected = position == 0

        secondTabLayout.isSelected = position == 1
        secondTabIndicator.isSelected = position == 1
        secondTabText.isSelected = position == 1

        thirdTabLayout.isSelected = position == 2
        thirdTabIndicator.isSelected = position == 2
        thirdTabText.isSelected = position == 2

        fourthTabLayout.isSelected = position == 3
        fourthTabIndicator.isSelected = position == 3
        fourthTabText.isSelected = position == 3

        viewPager.currentItem = position
    }

    /**
     * Before initOrientationListener has run, or after onDestroy, the listener is null and this
     * call does nothing.
     */
    fun setOrientationListenerEnabled(enabled: Boolean) {
        if (enabled) {
            orientationListener?.enable()
        } else {
            orientationListener?.disable()
        }
    }


    /**
     * Slot 0 of the group is reserved for the base watermark. Any view already at index 0 is
     * swapped out, so calling this again replaces the watermark and does not stack a second one.
     */
    public fun addBaseWatermark(mGroupWatermark: ConstraintLayout, baseWaterMarkView: View, dialog: WaterMarkModelDialog?) {
        if (mGroupWatermark.childCount > 0) {
            mGroupWatermark.removeViewAt(0)
        }
        mGroupWatermark.addView(baseWaterMarkView, 0)
        val params = baseWaterMarkView.layoutParams as ConstraintLayout.LayoutParams
        // -2 is WRAP_CONTENT for both sides. The view is pinned to the parent's bottom-start
        // corner.
        params.height = -2
        params.width = -2
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        if (dialog != null) {
            // The bottom margin is added only when a dialog is passed. With a null dialog, the
            // margin already in the params is left as it is.
            params.bottomMargin = resources.getDimension(R.dimen.d30).toInt()
        }
        baseWaterMarkView.layoutParams = params
    }

    /**
     * Slot 1 holds the bottom-right watermark. addView at index 1 needs at least one child already
     * in the group, so addBaseWatermark must run first. With an empty group, the insert would
     * fail.
     */
    public fun addRightBottomWatermark(
        mGroupWatermark: ConstraintLayout,
        rightBottomWaterMarkingLayoutView: RightBottomWaterMarkingLayoutView,
        mEditMarkLauncher: ActivityResultLauncher<Intent>
    ) {
        if (mGroupWatermark.childCount > 1) {
            mGroupWatermark.removeViewAt(1)
        }
        mGroupWatermark.addView(rightBottomWaterMarkingLayoutView, 1)
        val params = rightBottomWaterMarkingLayoutView.layoutParams as ConstraintLayout.LayoutParams
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        rightBottomWaterMarkingLayoutView.layoutParams = params
        // Its content comes from the global anti-fake edit data each time this is called.
        rightBottomWaterMarkingLayoutView.setData(GlobalData.antiFakeEditData)
        rightBottomWaterMarkingLayoutView.setOnClickListener {
            Logger.info("右下角水印setOnClickListener")
            // A tap opens the editor with EDIT_TYPE 1. The base watermark's tap opens the editor
            // without this extra.
            mEditMarkLauncher.launch(Intent(this@CameraActivity, BaseEditActivity::class.java).apply {
                putExtra("EDIT_TYPE", 1)
            })
        }
    }

    /**
     * dX and dY hold the offset between the view's position and the first touch, worked out in the
     * group's own coordinates. Because the group may be rotated, raw screen axes are swapped or
     * negated to match its rotation, which is read as a whole number: 90, 180 or 270, with
     * anything else treated as no rotation.
     */
    fun bindWatermarkDrag(
        baseWaterMarkView: View,
        mGroupWatermark: ConstraintLayout,
        mEditMarkLauncher: ActivityResultLauncher<Intent>
    ) {
        var dX = 0f
        var dY = 0f
        var currentDragTime = 0L
        // 添加拖动功能
        baseWaterMarkView.setOnTouchListener { view, event ->
            when (event.action) {
                // With no rotation, view.x 100 and rawX 300 give dX = -200. Moving the finger to
                // rawX 350 then gives newX = 150, so the view follows the finger.
                MotionEvent.ACTION_DOWN -> {
                    currentDragTime = System.currentTimeMillis()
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
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_MOVE -> {
                    val rotation = mGroupWatermark.rotation
                    // 计算新位置
                    var newX: Float
                    var newY: Float

                    // Each case must undo the same mapping used in ACTION_DOWN. At 180, a finger
                    // moving right lowers newX, which appears as a move to the right on the
                    // rotated group.
                    when (rotation.toInt()) {
                        90 -> {
                            newX = event.rawY + dX
                            newY = dY - event.rawX
                        }

                        180 -> {
                            newX = -event.rawX + dX
                            newY = -event.rawY + dY
                        }

                        270 -> {
                            newX = -event.rawY + dX
                            newY = event.rawX + dY
                        }

                        else -> {
                            newX = event.rawX + dX
                            newY = event.rawY + dY
                        }
                    }

                    // Keeps the view inside the group's bounds. The lower bound is applied first
                    // and the upper bound second, so the upper bound decides when the view is
                    // larger than the group.
                    if (newX < 0) {
                        newX = 0f
                    }
                    if (newX + view.width > mGroupWatermark.width) {
                        newX = (mGroupWatermark.width - view.width).toFloat()
                    }
                    if (newY < 0) {
                        newY = 0f
                    }
                    if (newY + view.height > mGroupWatermark.height) {
                        newY = (mGroupWatermark.height - view.height).toFloat()
                    }

                    // A zero-length animation moves the view at once through its x and y, not
                    // through its layout params.
                    view.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start()
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    // 计算移动时间
                    val moveTime = System.currentTimeMillis() - currentDragTime
                    // A press released within 150 ms of ACTION_DOWN counts as a tap, however far
                    // the finger moved. Returning false on release leaves the event unconsumed.
                    if (moveTime < 150) {
                        // 认为是点击事件
                        Logger.info("基础水印setOnClickListener")
                        mEditMarkLauncher.launch(Intent(this, BaseEditActivity::class.java))
                    }
                    return@setOnTouchListener false
                }

                else -> {
                    return@setOnTouchListener false
                }

            }
        }
    }

    public fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    public fun openMember() {
        startActivity(Intent(this, MemberActivity::class.java))
    }



    /**
     * A result of 0 is PERMISSION_GRANTED. Without fine location permission nothing is requested.
     * Each call builds a new client set to locate once, and onResume makes this call on every
     * resume.
     */
    private fun requestLocation() {
        val check = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        if (check == 0) {
            val option = WzLocationClientOption()
            option.setOnceLocate(true)
            option.setNeedPosition(true)
            val client = WzLocationClient(this, option)
            client.startLocation(CameraActivityLocationListener())
        }
    }




    /**
     * lastTime is captured by the listener, so every bucket change posts exactly one code 10 event
     * and repeated readings in the same bucket post nothing. Its start value is bottom, so the
     * first reading in that bucket posts nothing.
     */
    private fun initOrientationListener() {
        var lastTime: Orientation = Orientation.bottom
        orientationListener = object : OrientationEventListener(this) {
            // A reading of -1 (orientation unknown) matches no branch and posts nothing. For
            // example, 100 falls in 45..134 and gives right.
            override fun onOrientationChanged(orientation: Int) {
                // 根据角度设置设备方向
                if (45 <= orientation && orientation < 135) {
                    // 向右倾斜
                    if (lastTime != Orientation.right) {
                        lastTime = Orientation.right
                        RxBus.post(RxBusData(10, lastTime))
                    }
                } else if (135 <= orientation && orientation < 225) {
                    if (lastTime != Orientation.top) {
                        lastTime = Orientation.top
                        RxBus.post(RxBusData(10, lastTime))
                    }
                } else if (225 <= orientation && orientation < 315) {
                    if (lastTime != Orientation.left) {
                        lastTime = Orientation.left
                        RxBus.post(RxBusData(10, lastTime))
                    }
                } else if ((315 <= orientation && orientation < 361) || (0 <= orientation && orientation < 45)) {
                    if (lastTime != Orientation.bottom) {
                        lastTime = Orientation.bottom
                        RxBus.post(RxBusData(10, lastTime))
                    }
                }
            }
        }
        // 启动方向监听
        orientationListener?.enable()
    }


    /**
     * The listener is created and enabled here. onResume enables it again, which adds no second
     * listener.
     */
    override fun initPage() {
        super.initPage()
        setupViewPager()
        selectTab(0)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        orientationSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        initOrientationListener()
    }

    override fun initView() {

        firstTabLayout.setOnClickListener {
            selectTab(0)
        }
        secondTabLayout.setOnClickListener {
            selectTab(1)
        }
        thirdTabLayout.setOnClickListener {
            selectTab(2)
        }
        fourthTabLayout.setOnClickListener {
            selectTab(3)
        }
    }

    override fun getLayoutId() = R.layout.activity_camera

    // 在Activity或Fragment中注册监听器
    override fun onResume() {
        super.onResume()
        requestLocation()
        orientationSensor?.let {
            sensorManager?.registerListener(
                sensorListener,
                it,
                SensorManager.SENSOR_DELAY_GAME  // 设置监听器的灵敏度
            )
        }
        orientationListener?.enable()
    }

    // 在Activity或Fragment中注销监听器
    override fun onPause() {
        super.onPause()
        // Unregisters only the compass listener, for that sensor. The OrientationEventListener is
        // disabled separately, so neither source posts while the activity is paused.
        sensorManager?.unregisterListener(sensorListener, orientationSensor)
        orientationListener?.disable()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the reference makes any later setOrientationListenerEnabled or onResume call do
        // nothing.
        orientationListener = null
    }
}
