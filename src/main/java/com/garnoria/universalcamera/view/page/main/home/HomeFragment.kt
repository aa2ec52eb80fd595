/*
 * The home screen fragment sends taps on its camera, album and tool entries to the matching
 * activities, and shows a feed ad on each resume for non-VIP users, at most once per ten seconds.
 * Views are looked up lazily from the layout named by getLayoutId. Click handlers, view model
 * lookup and ad display all go through getMainActivity, so the fragment must be hosted by
 * MainActivity.
 */
package com.garnoria.universalcamera.view.page.main.home

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.common.AdHelper
import app.common.isVip
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.mvvm.BaseVMFragment
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.camera.album.AlbumPickActivity
import com.garnoria.universalcamera.view.page.main.MainActivity
import com.garnoria.universalcamera.view.page.main.MainViewModel
import com.garnoria.universalcamera.view.page.tools.AngleGaugeActivity
import com.garnoria.universalcamera.view.page.tools.CompassActivity
import com.garnoria.universalcamera.view.page.tools.GradienterActivity
import com.garnoria.universalcamera.view.page.tools.MeasurementActivity

/**
 * The view model is taken from the hosting activity's scope, so it is the same MainViewModel any
 * other user of that scope gets.
 */
class HomeFragment : BaseVMFragment<MainViewModel>() {

    // 懒加载View，首次使用时初始化
    private val scrollView: ScrollView by lazy { findView(R.id.main) as ScrollView }
    private val titleView: TextView by lazy { findView(R.id.title) as TextView }
    private val iconImage: ImageView by lazy { findView(R.id.icon) as ImageView }
    val cameraButtonLayout: ConstraintLayout by lazy { findView(R.id.button_camera) as ConstraintLayout }
    val albumButtonLayout: ConstraintLayout by lazy { findView(R.id.button_album) as ConstraintLayout }
    private val helpTextView: TextView by lazy { findView(R.id.help) as TextView }
    private val toolsLayout: LinearLayout by lazy { findView(R.id.tools) as LinearLayout }
    val placeholderButton: TextView by lazy { findView(R.id.button_placeholder) as TextView }
    private val labelView: TextView by lazy { findView(R.id.label) as TextView }
    private val subtitleView: TextView by lazy { findView(R.id.subtitle) as TextView }
    private val captionView: TextView by lazy { findView(R.id.caption) as TextView }
    private val hintView: TextView by lazy { findView(R.id.hint) as TextView }
    val compassButton: TextView by lazy { findView(R.id.button_compass) as TextView }
    private val utilsLayout: LinearLayout by lazy { findView(R.id.utils) as LinearLayout }
    val measurementButton: TextView by lazy { findView(R.id.button_measurement) as TextView }
    val gradienterButton: TextView by lazy { findView(R.id.button_gradienter) as TextView }
    private val adContainer: FrameLayout by lazy { findView(R.id.container) as FrameLayout }
    val angleGaugeButton: TextView by lazy { findView(R.id.button_anglegauge) as TextView }

    //上次显示广告的时间
    private var lastShownTime = 0L

    /**
     * Left empty. onPrepare still calls it after super.onPrepare.
     */
    override fun initViews() {

    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any other activity, or
     * fails if it is detached and activity is null.
     */
    fun getMainActivity(): MainActivity {
        return activity as MainActivity
    }

    override fun onPrepare() {
        super.onPrepare()
        initViews()
    }

    override fun bindClickListeners() {
        //进入照相页
        cameraButtonLayout.setOnClickListener {
            // The host activity is the launch context. The same pattern repeats for album,
            // compass, gradienter, angle gauge and measurement.
            val intent = Intent(
                getMainActivity(),
                CameraActivity::class.java
            )
            startActivity(intent)
        }
        //进入相册浏览
        albumButtonLayout.setOnClickListener {
            val intent = Intent(
                getMainActivity(),
                AlbumPickActivity::class.java
            )
            startActivity(intent)
        }
        // The tap is passed to onPlaceholderClick, whose body is empty, so the tap has no effect.
        placeholderButton.setOnClickListener { view ->
            onPlaceholderClick(view)
        }
        compassButton.setOnClickListener { view ->
            //进入指南针页
            val intent = Intent(
                getMainActivity(),
                CompassActivity::class.java
            )
            startActivity(intent)
        }
        gradienterButton.setOnClickListener { view ->
            //进入水平仪页
            val intent = Intent(
                getMainActivity(),
                GradienterActivity::class.java
            )
            startActivity(intent)
        }
        angleGaugeButton.setOnClickListener { view ->
            //进入测角度页
            val intent = Intent(
                getMainActivity(),
                AngleGaugeActivity::class.java
            )
            startActivity(intent)
        }
        measurementButton.setOnClickListener { view ->
            //进入测量页
            val intent = Intent(
                getMainActivity(),
                MeasurementActivity::class.java
            )
            startActivity(intent)
        }
    }

    // 此按钮点击后不做任何处理
    fun onPlaceholderClick(view: View) {
    }

    override fun initViewModel() {
        // Scoping to the activity lets the view model outlive this fragment's recreation.
        viewModel = ViewModelProvider(getMainActivity()).get(MainViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment
    }

    override fun onResume() {
        super.onResume()
        // Example: last shown at 1000 ms and resumed at 8000 gives a 7000 ms gap, so no ad is
        // shown. At 12000 the gap is 11000, so the ad is shown. A gap of exactly 10000 does not
        // count.
        if (lastShownTime == 0L || System.currentTimeMillis() - lastShownTime > 10 * 1000) {
            // VIP users skip the ad and do not update the timestamp, so if VIP status lapses, the
            // next resume shows an ad at once.
            if (!isVip()) {
                // The time is recorded before the ad is requested, so the ten-second window starts
                // even if no ad appears.
                lastShownTime = System.currentTimeMillis()
                AdHelper.showMarginFeed(getMainActivity(), adContainer)
            }
        }
    }
}
