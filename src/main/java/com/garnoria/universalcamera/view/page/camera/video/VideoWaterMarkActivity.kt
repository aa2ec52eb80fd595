/*
 * Plays a local video whose path comes from the launching intent, lets the user pick and drag a
 * watermark over the playback, and exports a watermarked copy. Playback starts in the surface
 * callback: surfaceCreated prepares the shared MediaPlayer, and once it is prepared
 * adjustSurfaceSize fits the SurfaceView and places the watermark views inside playerLayout.
 * Export runs checkVipAndProceed, then exportVideo, which checks the storage permission and then
 * renders playerLayout at the video's size to a picture. The picture's path goes to
 * applyWaterMark, which overlays it onto the video with FFmpeg and hands the session to
 * SaveCoroutine. The prepared flag, the video dimensions and the open dialog reference are shared
 * between these steps.
 */
package com.garnoria.universalcamera.view.page.camera.video

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.constant.Orientation
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.WaterMarkModelData
import com.garnoria.universalcamera.view.page.camera.BaseWMActivity
import com.garnoria.universalcamera.view.page.camera.tabledialog.WaterMarkModelDialog
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.garnoria.universalcamera.view.page.member.MemberActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView
import com.garnoria.universalcamera.view.widget.watermarking.RightBottomWaterMarkingLayoutView
import com.lorlario.lamaiads.database.LamaiSettings
import app.common.CoroutineLauncher
import app.common.VideoCoverMuxer
import app.common.VideoSaver
import app.common.getFreeTryText
import app.common.isLoggedIn
import app.common.isRestricted
import app.common.isVip
import app.common.showFreeTryDialog
import ffmpeg.FFmpegExecutor
import ffmpeg.FFmpegSession
import app.image.BitmapUtil
import logging.Logger
import app.watermark.WatermarkLayoutManager

class VideoWaterMarkActivity : BaseWMActivity() {

    // ==================== Fields ====================
    internal var videoPath: String? = null
    /**
     * False from surfaceCreated until the player reports prepared; onPlayClick only calls start()
     * while this is true, because MediaPlayer rejects start() before preparation.
     */
    internal var prepared = false
    /**
     * Copied from the MediaPlayer in adjustSurfaceSize and zero until then; exportVideo uses them
     * as the size for rendering playerLayout.
     */
    var videoWidth = 0
    var videoHeight = 0
    /**
     * Non-null only while the model dialog is open: set right after it is shown and cleared by its
     * onDestroy callback. placeWatermarkView receives it.
     */
    internal var waterMarkDialog: WaterMarkModelDialog? = null

    // ==================== UI Components ====================
    private val titleText: AlwaysMarqueeTextView by lazy { findViewById(R.id.alwaysMarqueeTextView) }
    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.constraintLayout) }
    private val guideline: Guideline by lazy { findViewById(R.id.guideline) }
    private val closeButton: ImageView by lazy { findViewById(R.id.imageButtonBack) }
    val watermarkButton: TextView by lazy { findViewById(R.id.textViewMP4WaterMarking) }
    private val tipText: TextView by lazy { findViewById(R.id.textView16) }
    val containerLayout: ConstraintLayout by lazy { findViewById(R.id.clDetectionLogMP4) }
    val surfaceView: SurfaceView by lazy { findViewById(R.id.surfaceViewMP4Play) }
    /**
     * Holds the watermark views over the video; it is both where the watermarks are positioned and
     * the view rendered for export.
     */
    val playerLayout: ConstraintLayout by lazy { findViewById(R.id.clDetectionLogMP4Play) }
    private val toolbarLayout: ConstraintLayout by lazy { findViewById(R.id.clMP4EditBar) }
    internal val playButton: ImageView by lazy { findViewById(R.id.imageViewMP4Play) }
    val actionButton: TextView by lazy { findViewById(R.id.textViewVipToolbarFunc) }
    val infoText: TextView by lazy { findViewById(R.id.tvWatermarkInfo) }

    /**
     * One player serves the whole activity; each new surface reuses it through reset(), and
     * onDestroy releases it.
     */
    internal val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }

    // ==================== Lazy Components ====================
    private val waterMarkView: RightBottomWaterMarkingLayoutView by lazy {
        RightBottomWaterMarkingLayoutView(this)
    }

    private val watermarkHelper: WatermarkLayoutManager by lazy { WatermarkLayoutManager(this) }

    // ==================== Result Launchers ====================
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onWaterMarkResult(result) }

    /**
     * Passed to the storage permission dialog; its result goes through handlePermissionResult,
     * which can re-enter exportVideo.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> handlePermissionResult(result) }

    // ==================== Activity Lifecycle ====================
    override fun initPage() {
        super.initPage()
        // May be null; it is later passed to setDataSource and force-unwrapped in applyWaterMark.
        videoPath = intent.getStringExtra("VIDEO_PATH")
    }

    override fun onInitPage() {
        super.onInitPage()
    }

    override fun initView() {
        // 设置标题
        titleText.text = getString(R.string.video_add_watermark)

        // 设置关闭按钮点击监听
        closeButton.setOnClickListener { onCloseClick() }

        // 设置播放按钮点击监听
        playButton.setOnClickListener { onPlayClick() }

        // 设置水印按钮点击监听
        watermarkButton.setOnClickListener { onWaterMarkClick() }

        // 设置操作按钮点击监听
        actionButton.setOnClickListener { onActionClick() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_water_mark
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses on leaving the foreground and deselects the play button so its state matches the
        // player.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            playButton.isSelected = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on resume and removed on stop; surfaceCreated in this callback is the only
        // place the player is prepared.
        surfaceView.holder.addCallback(surfaceCallback)
        updateInfoText()
    }

    override fun onStop() {
        super.onStop()
        surfaceView.holder.removeCallback(surfaceCallback)
    }

    // ==================== Event Handlers ====================
    private fun onCloseClick() = finish()

    /**
     * Toggles playback: a playing video pauses, and an idle one starts only once prepared, so taps
     * before preparation do nothing.
     */
    private fun onPlayClick() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            playButton.isSelected = false
        } else if (prepared) {
            mediaPlayer.start()
            playButton.isSelected = true
        }
    }

    private fun onWaterMarkClick() = showWaterMarkDialog()

    private fun onActionClick() = checkVipAndProceed()

    /**
     * Any result other than RESULT_OK is ignored; on success the edited data from GlobalData is
     * pushed into the watermark view and the layout is rebuilt.
     */
    private fun onWaterMarkResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            getHelperView()
            waterMarkView.setData(GlobalData.antiFakeEditData)
            updateWaterMarkLayout()
        }
    }

    // ==================== Business Logic ====================
    internal fun updateWaterMarkLayout() {
        placeWatermarkView(playerLayout, getHelperView(), waterMarkDialog)
        bindWaterMarkLayout()
    }

    /**
     * showNow attaches the dialog synchronously, so the callback and the layout changes apply to a
     * dialog that is already showing. Choosing a model rebuilds the layout, and dismissal restores
     * the margins and clears waterMarkDialog.
     */
    fun showWaterMarkDialog() {
        val dialog = WaterMarkModelDialog()
        dialog.showNow(supportFragmentManager, "WaterMarkModelDialog")
        dialog.setCallBack(object : WaterMarkModelDialog.CallBack {
            override fun checkWaterMark(data: WaterMarkModelData) {
                updateWaterMarkLayout()
            }

            override fun onDestroy() {
                resetWaterMarkMargins()
                waterMarkDialog = null
            }
        })
        fitPreviewLayout()
        waterMarkDialog = dialog
    }

    /**
     * Stops orientation tracking, unrotates playerLayout, matches it to the SurfaceView's size and
     * raises both watermark views by margin_80dp. Any exception is swallowed, so the steps after a
     * failing one are skipped. resetWaterMarkMargins undoes the margins and the listener, not the
     * rotation.
     */
    fun fitPreviewLayout() {
        try {
            setOrientationListenerEnabled(false)
            playerLayout.rotation = 0f
            val params = playerLayout.layoutParams
            params.width = surfaceView.width
            params.height = surfaceView.height
            playerLayout.layoutParams = params

            val marginBottom = resources.getDimension(R.dimen.margin_80dp).toInt()
            val wmParams = waterMarkView.layoutParams as ConstraintLayout.LayoutParams
            wmParams.bottomMargin = marginBottom
            waterMarkView.layoutParams = wmParams

            val helperParams = getHelperView().layoutParams as ConstraintLayout.LayoutParams
            helperParams.bottomMargin = marginBottom
            getHelperView().layoutParams = helperParams
        } catch (_: Exception) {
        }
    }

    /**
     * Example: a non-VIP user with dailyFreeGet 2, dailyFreeUsed 2 and no huaweiCameraTry hits the
     * gate. If not restricted, they get the reward dialog because 2 < 3. With dailyFreeUsed 3 they
     * are sent to MemberActivity. With dailyFreeGet 3 and dailyFreeUsed 2, the video exports.
     */
    fun checkVipAndProceed() {
        if (!isVip() && LamaiSettings.dailyFreeGet <= LamaiSettings.dailyFreeUsed && !LamaiSettings.huaweiCameraTry) {
            // A restricted user is never offered the reward dialog; they go to the member page if
            // logged in and to login otherwise.
            if (isRestricted(this)) {
                if (isLoggedIn()) {
                    startActivity(Intent(this, MemberActivity::class.java))
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
                return
            }
            if (LamaiSettings.dailyFreeUsed < 3) {
                showRewardDialog()
                return
            }
            startActivity(Intent(this, MemberActivity::class.java))
            return
        }
        exportVideo()
    }

    /**
     * Runs on every resume and after the free-try dialog's callback, so the remaining-trial text
     * stays current; VIP users keep its space but see nothing.
     */
    internal fun updateInfoText() {
        if (isVip()) {
            infoText.visibility = View.INVISIBLE
        } else {
            infoText.visibility = View.VISIBLE
            infoText.text = getFreeTryText()
        }
    }

    internal fun resetWaterMarkMargins() {
        setOrientationListenerEnabled(true)
        val params = waterMarkView.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = 0
        waterMarkView.layoutParams = params
        try {
            val helperParams = getHelperView().layoutParams as ConstraintLayout.LayoutParams
            helperParams.bottomMargin = 0
            getHelperView().layoutParams = helperParams
        } catch (e: Exception) {
            Logger.info("setOnDestroyWaterMarkDialog:" + e.message)
        }
    }

    /**
     * A single denied permission shows a toast and stops. An empty result map still calls
     * exportVideo, which checks the permission again before exporting.
     */
    private fun handlePermissionResult(result: Map<String, Boolean>) {
        if (result.isNotEmpty()) {
            for (entry in result) {
                if (!entry.value) {
                    showToast("权限拒绝")
                    return
                }
            }
        }
        exportVideo()
    }

    fun exportVideo() {
        // WRITE_EXTERNAL_STORAGE is only checked below API 29; from 29 on export proceeds without
        // it.
        if (Build.VERSION.SDK_INT < 29 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            showDeleteFilePermissionDialog(permissionLauncher)
            return
        }
        val title = getString(R.string.generating_watermarked_video)
        showMessage(title)
        // Sets the watermark view's visibility from the current data before rendering, so the
        // exported picture matches the enabled options.
        updateWaterMarkVisibility()
        val bitmap = BitmapUtil.captureView(playerLayout, videoWidth, videoHeight, Orientation.bottom)
        BitmapUtil.saveToPictures(this, bitmap) { path -> applyWaterMark(path) }
    }

    fun showRewardDialog() {
        showFreeTryDialog(supportFragmentManager) { updateInfoText() }
    }

    /**
     * Fits the video into the container while keeping its aspect ratio. Example: a 1920x1080 video
     * in a 1080x1920 container gives 1.78 > 0.56, so the width becomes 1080 and the height
     * 1080*1080/1920 = 607 after integer truncation.
     */
    internal fun adjustSurfaceSize() {
        videoWidth = mediaPlayer.videoWidth
        videoHeight = mediaPlayer.videoHeight
        val screenWidth = containerLayout.width
        val screenHeight = containerLayout.height
        Logger.info("videoWidth = " + videoWidth + ",videoHeight = " + videoHeight + ",screenWidth = " + screenWidth + ",screenHeight = " + screenHeight)
        // 按视频宽高比缩放 SurfaceView，使其适配容器
        val newWidth: Int
        val newHeight: Int
        if (videoWidth.toFloat() / videoHeight.toFloat() > screenWidth.toFloat() / screenHeight.toFloat()) {
            newWidth = screenWidth
            newHeight = videoHeight * newWidth / videoWidth
        } else {
            newHeight = screenHeight
            newWidth = videoWidth * newHeight / videoHeight
        }
        val params = surfaceView.layoutParams
        params.width = newWidth
        params.height = newHeight
        surfaceView.layoutParams = params
        // Deferred with post so the watermark placement runs after the new SurfaceView size has
        // been laid out.
        surfaceView.post {
            updateWaterMarkLayout()
            placeRightBottomWatermark(playerLayout, waterMarkView, resultLauncher)
        }
    }

    fun getHelperView(): View {
        return watermarkHelper.getSelectedLayoutView(this)
    }

    /**
     * Shown when anti-fake is open, or otherwise when the watermark is open; hidden when the data
     * is null or both are off. Example: anti-fake closed and watermark open gives VISIBLE.
     */
    fun updateWaterMarkVisibility() {
        val data = GlobalData.antiFakeEditData
        val antiFake = data?.antiFake
        val watermark = data?.watermark
        if (data == null || antiFake == null || !antiFake.isOpen) {
            if (data == null) {
                waterMarkView.visibility = View.GONE
                return
            }
            if (watermark == null || !watermark.isOpen) {
                waterMarkView.visibility = View.GONE
                return
            }
        }
        waterMarkView.visibility = View.VISIBLE
    }

    fun bindWaterMarkLayout() {
        enableWatermarkDrag(getHelperView(), playerLayout, resultLauncher)
    }

    /**
     * Each new surface restarts the video from scratch: the player is reset, given the path and
     * display, and prepared asynchronously. Completion seeks to zero and starts again, so the
     * video loops.
     */
    val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            prepared = false
            mediaPlayer.reset()
            mediaPlayer.setDataSource(videoPath)
            mediaPlayer.setDisplay(holder)
            mediaPlayer.setOnCompletionListener {
                mediaPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST)
                mediaPlayer.start()
            }
            // Marks the player ready, sizes the surface from the real video dimensions, then
            // starts playback 50 ms later on the play button's queue and selects the button.
            mediaPlayer.setOnPreparedListener {
                prepared = true
                adjustSurfaceSize()
                playButton.postDelayed({
                    mediaPlayer.start()
                    playButton.isSelected = true
                }, 50L)
            }
            mediaPlayer.prepareAsync()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Logger.info("surfaceChanged，width = $width,height = $height")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Logger.info("surfaceDestroyed")
        }
    }

    /**
     * The rendered watermark picture is overlaid onto the source video at a new output path;
     * FFmpeg runs asynchronously, and its callback gets both the path and the session.
     */
    internal fun applyWaterMark(watermarkPath: String) {
        val outputPath = VideoSaver.getVideoOutputPath(this)
        val cmd = VideoCoverMuxer.buildOverlayCommand(videoPath!!, watermarkPath, outputPath)
        FFmpegExecutor.executeAsync(cmd) { session -> onWaterMarkSaved(outputPath, session) }
    }

    private fun onWaterMarkSaved(outputPath: String, session: FFmpegSession) {
        // Handling of the finished session, including its outcome and the saved file, is left to
        // SaveCoroutine, started on the main thread with this activity and the output path.
        CoroutineLauncher.launchOnMain(SaveCoroutine(session, this, outputPath))
    }
}
