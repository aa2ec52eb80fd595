/*
 * Runs a camera screen that records watermarked video: CameraX streams preview and analysis
 * frames, a timer snapshots the rotated preview layout into currentFrame once a second, and the
 * analyzer hands frames to SaveFrameCoroutine while a MuxerThread is recording. A parallel
 * AudioRecord loop feeds microphone PCM to the same muxer. The recording flag, the saving flag and
 * currentFrame are shared between the analyzer thread, the timer thread, the audio coroutine and
 * the main thread. The camera provider must be obtained (initCamera or initCameraProvider) before
 * bindCamera runs, because binding creates the analyzer on the executor made there. Starting a
 * recording is gated by VIP status, daily free-use counters and runtime permissions.
 */
package com.garnoria.universalcamera.view.page.camera.video

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.base.mvvm.BaseVMFragment
import com.garnoria.universalcamera.constant.Orientation
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.WaterMarkModelData
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.camera.album.video.VideoPickActivity
import com.garnoria.universalcamera.view.page.camera.tabledialog.WaterMarkModelDialog
import com.garnoria.universalcamera.view.page.map.MapActivity
import com.garnoria.universalcamera.view.widget.watermarking.RightBottomWaterMarkingLayoutView
import com.google.common.util.concurrent.ListenableFuture
import com.lorlario.lamaiads.database.LamaiSettings
import com.wz.location.map.model.AddressData
import video.codec.MuxerThread
import app.common.VideoSaver
import app.common.getFreeTryText
import app.common.isLoggedIn
import app.common.isRestricted
import app.common.isVip
import app.common.CoroutineLauncher.launchOnIo
import app.common.CoroutineLauncher.launchOnMain
import app.common.showFreeTryDialog
import app.image.BitmapUtil
import logging.Logger
import com.garnoria.universalcamera.model.entity.local.StatusBack
import rxbus.RxBusData
import app.watermark.WatermarkLayoutManager
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class VideoFragment : BaseVMFragment<VideoModel>() {


    /**
     * Set by initCamera; its listener stores the resolved provider and binds the camera on the
     * main thread.
     */
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Single-thread executor that runs the ImageAnalysis analyzer; recreated by initCamera after
     * onDestroy shuts it down.
     */
    private var executor: ExecutorService? = null

    private var imageAnalysis: ImageAnalysis? = null


    private val rootLayout: ConstraintLayout by lazy { findView(R.id.rootLayout) as ConstraintLayout }
    private val bottomLayout: ConstraintLayout by lazy { findView(R.id.bottomLayout) as ConstraintLayout }
    private val topLayout: ConstraintLayout by lazy { findView(R.id.topLayout) as ConstraintLayout }
    private val albumText: TextView by lazy { findView(R.id.albumText) as TextView }
    private val flashText: TextView by lazy { findView(R.id.flashText) as TextView }
    private val toolsLayout: LinearLayout by lazy { findView(R.id.toolsLayout) as LinearLayout }
    private val albumButton: TextView by lazy { findView(R.id.albumButton) as TextView }
    private val flashButton: ImageView by lazy { findView(R.id.flashButton) as ImageView }

    private val locationCloseButton: ImageView by lazy { findView(R.id.locationCloseButton) as ImageView }
    private val locationCloseTextView: TextView by lazy { findView(R.id.locationCloseTextView) as TextView }
    private val locationTextView: TextView by lazy { findView(R.id.locationTextView) as TextView }
    internal val locationLayout: ConstraintLayout by lazy { findView(R.id.locationLayout) as ConstraintLayout }
    internal val previewLayout: ConstraintLayout by lazy { findView(R.id.previewLayout) as ConstraintLayout }
    private val previewView: PreviewView by lazy { findView(R.id.previewView) as PreviewView }

    private val recordToggle: ImageView by lazy { findView(R.id.recordToggle) as ImageView }
    private val rotateButton: TextView by lazy { findView(R.id.rotateButton) as TextView }
    private val orientationButton: TextView by lazy { findView(R.id.orientationButton) as TextView }
    private val settingsButton: TextView by lazy { findView(R.id.settingsButton) as TextView }


    private val recordTimeText: TextView by lazy { findView(R.id.recordTimeText) as TextView }
    val timeText: TextView by lazy { findView(R.id.timeText) as TextView }

    /**
     * Created lazily with the activity as context and attached by bindRightBottomWatermark; its
     * visibility is switched by updateWaterMarkVisibility while recording.
     */
    internal val waterMarkLayout: RightBottomWaterMarkingLayoutView by lazy { RightBottomWaterMarkingLayoutView(cameraActivity) }
    /**
     * The cast throws if the fragment is detached or hosted by another activity type, so only call
     * this while attached to a CameraActivity.
     */
    internal val cameraActivity: CameraActivity
        get() = activity as CameraActivity


    override fun onPostViewCreated() {
        super.onPostViewCreated()
        initCamera()
        observeViewModel()
    }

    /**
     * Event code 10 carries an Orientation. Each case rotates previewLayout and, for the two
     * sideways cases, swaps the width and height taken from previewView so the rotated box still
     * fills the preview. Example: for a 1080x1920 preview and Orientation.right, the layout
     * becomes 1920x1080 rotated by 270 degrees. The selected watermark is then pinned to x 0 and
     * the bottom edge of previewLayout.
     */
    override fun onEvent(o: RxBusData) {
        super.onEvent(o)
        if (o.code == 10) {
            val orientation = o.data as Orientation
            when (orientation) {
                Orientation.right -> {
                    this.orientation = Orientation.right
                    this.previewLayout.rotation = 270f
                    val layoutParams = this.previewLayout.layoutParams
                    layoutParams.width = this.previewView.height
                    layoutParams.height = this.previewView.width
                    this.previewLayout.layoutParams = layoutParams
                    this.createWaterMarkView().x = 0f
                    this.createWaterMarkView().y = (previewLayout.height - createWaterMarkView().height).toFloat()
                }

                Orientation.top -> {
                    this.orientation = Orientation.top
                    this.previewLayout.rotation = 180f
                    val layoutParams = this.previewLayout.layoutParams
                    layoutParams.width = this.previewView.width
                    layoutParams.height = this.previewView.height
                    this.previewLayout.layoutParams = layoutParams
                    this.createWaterMarkView().x = 0f
                    this.createWaterMarkView().y = (previewLayout.height - createWaterMarkView().height).toFloat()
                }

                Orientation.left -> {
                    this.orientation = Orientation.left
                    this.previewLayout.rotation = 90f
                    val layoutParams = this.previewLayout.layoutParams
                    layoutParams.width = this.previewView.height
                    layoutParams.height = this.previewView.width
                    this.previewLayout.layoutParams = layoutParams
                    this.createWaterMarkView().x = 0f
                    this.createWaterMarkView().y = (previewLayout.height - createWaterMarkView().height).toFloat()
                }

                Orientation.bottom -> {
                    this.orientation = Orientation.bottom
                    this.previewLayout.rotation = 0f
                    val layoutParams = this.previewLayout.layoutParams
                    layoutParams.width = this.previewView.width
                    layoutParams.height = this.previewView.height
                    this.previewLayout.layoutParams = layoutParams
                    this.createWaterMarkView().x = 0f
                    this.createWaterMarkView().y = (previewLayout.height - createWaterMarkView().height).toFloat()
                }

                else -> {}
            }
        }
    }

    override fun initViews() {
        // Each toolbar action goes through runAfterStopRecording, so a recording in progress is
        // stopped and saved before the screen changes.
        locationCloseButton.setOnClickListener { runAfterStopRecording(FinishActivityAction(this)) }
        albumButton.setOnClickListener { Intent(cameraActivity, VideoPickActivity::class.java).let { startActivity(it) } }
        recordToggle.setOnClickListener { onRecordClick() }
        // The selected state doubles as the torch state; with no bound camera the safe calls make
        // the tap change only the icon.
        flashButton.setOnClickListener {
            flashButton.isSelected = !flashButton.isSelected
            if (flashButton.isSelected) {
                camera?.cameraControl?.enableTorch(true)
            } else {
                camera?.cameraControl?.enableTorch(false)
            }
        }
        rotateButton.setOnClickListener { toggleOrientationMode() }
        orientationButton.setOnClickListener { runAfterStopRecording(OpenMapAction(this)) }
        settingsButton.setOnClickListener { runAfterStopRecording(ResetAction(this)) }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video
    }

    internal var recording = false
    internal var audioRecord: AudioRecord? = null


    /**
     * Captures 16 kHz 16-bit PCM from the microphone and writes it to the current recorder until
     * recording turns false. The buffer size comes from AudioRecord.getMinBufferSize for those
     * settings. recording must already be true before this is called, otherwise the IO loop ends
     * at once.
     */
    fun recordAudio() {
        val sampleRate = 16000
        val channelConfig = AudioFormat.CHANNEL_IN_STEREO
        val format = AudioFormat.ENCODING_PCM_16BIT
        val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, format)
        val audioFormat = AudioFormat.Builder().setEncoding(format).setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_IN_MONO).build()
        audioRecord = AudioRecord.Builder().setAudioFormat(audioFormat).setBufferSizeInBytes(bufferSize).setAudioSource(MediaRecorder.AudioSource.MIC).build()
        audioRecord!!.startRecording()
        val buffer = ByteArray(bufferSize)
        launchOnIo {
            while (recording) {
                val read = audioRecord!!.read(buffer, 0, buffer.size)
                // recording is checked again after the blocking read so no data reaches the muxer
                // after stopRecording has begun.
                if (read > 0 && recording) {
                    recorder?.writeAudio(buffer)
                }
            }
        }
    }

    /**
     * Reuses the executor unless it is missing or shut down, then resolves the camera provider
     * asynchronously; the listener runs on the main executor because bindCamera touches the views.
     * Any failure, including from bindCamera, is only logged.
     */
    @SuppressLint("RequiresPermission")
    fun initCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(cameraActivity)
        if (executor == null || executor!!.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
        }
        cameraProviderFuture?.addListener({
            try {
                cameraProvider = cameraProviderFuture?.get()
                bindCamera()
            } catch (e: Exception) {
                Logger.info(e.message.toString())
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private var camera: Camera? = null

    internal var videoWidth = 0
    internal var videoHeight = 0

    private val waterMarkHelper by lazy { WatermarkLayoutManager(cameraActivity) }


    internal var waterMarkDialog: WaterMarkModelDialog? = null
    /**
     * Builds a new analysis use case for each bind: YUV frames targeted at 1280x720 with
     * ROTATION_90, keeping only the latest frame so a slow analyzer drops frames instead of
     * queueing them. The analyzer runs on executor, which must already exist, and updates the
     * video size from every frame.
     */
    fun startImageAnalysis() {
        Logger.info("mPreview:${previewView.width},${previewView.height}")
        imageAnalysis = ImageAnalysis.Builder()
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .setTargetRotation(Surface.ROTATION_90)
            .setTargetResolution(Size(1280, 720))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        imageAnalysis?.setAnalyzer(executor!!) { image ->
            setVideoSize(image.width, image.height)
            val bitmap = image.toBitmap()
            // A frame is handed to SaveFrameCoroutine only while recording, when no save is in
            // progress, once the timer has produced a currentFrame, and more than 10 ms after
            // lastFrameTime.
            if (!saving && recording && this.currentFrame != null) {
                if (System.currentTimeMillis() - lastFrameTime > 10) {
                    launchOnMain(SaveFrameCoroutine(this, bitmap))
                }
            }
            // CameraX delivers no further frames until each image is closed, so this must run on
            // every path.
            image.close()
        }

    }

    internal var currentFrame: Bitmap? = null
    fun observeViewModel() {
        // Every StatusBack posted by the view model is passed to SizeStatusHandler.
        viewModel.liveData.observe(this, FunctionObserver { SizeStatusHandler(it as StatusBack) })
    }

    private var timer: Timer? = null
    /**
     * Reset to 0 when a recording stops.
     */
    internal var recordElapsed: Long = 0
    internal var lastElapsed: Long = 0

    /**
     * The muxer is started with the current video size, so at least one analysis frame should have
     * set videoWidth and videoHeight first. recording is set before recordAudio because the audio
     * loop tests it. A pending trial flag is used up first; otherwise a non-VIP recording counts
     * one daily free use, and the free-use text is refreshed.
     */
    fun startRecording() {
        recordToggle.isSelected = true
        recorder = MuxerThread()
        recorder!!.start(cameraActivity, videoWidth, videoHeight)
        recording = true
        recordAudio()
        //统计一下已经使用的赠送天数
        if (LamaiSettings.huaweiCameraTry) {
            LamaiSettings.huaweiCameraTry = false
            updateLocationVisibility()
        } else if (!isVip()) {
            LamaiSettings.dailyFreeUsed = LamaiSettings.dailyFreeUsed + 1
            updateLocationVisibility()
        }
    }

    /**
     * Stores the frame size in portrait form, with the smaller side as width; for example 1280x720
     * becomes videoWidth 720 and videoHeight 1280. The stored values change only when both new
     * sides differ from the stored ones, which holds for the first frame while both are 0.
     */
    fun setVideoSize(width: Int, height: Int) {
        if (videoWidth != width && videoHeight != height) {
            if (width > height) {
                videoWidth = height
                videoHeight = width
            } else {
                videoWidth = width
                videoHeight = height
            }
        }
    }

    /**
     * Checked by the analyzer to skip frames while a save is in progress; internal so same-module
     * code can set it.
     */
    internal var saving = false

    /**
     * Toggles recording. A non-VIP user whose used count has reached dailyFreeGet and who has no
     * trial left is redirected: restricted users go to login or membership; others see the
     * free-try dialog while fewer than 3 uses are counted and membership from then on. Example:
     * dailyFreeGet 1 and dailyFreeUsed 1 block the start and show the dialog. Otherwise recording
     * starts only once checkPermissions passes.
     */
    fun onRecordClick() {
        if (recording) {
            stopRecording()
        } else {
            if (!isVip() && LamaiSettings.dailyFreeGet <= LamaiSettings.dailyFreeUsed && !LamaiSettings.huaweiCameraTry) {
                if (isRestricted(cameraActivity)) {
                    if (isLoggedIn()) {
                        cameraActivity.openMember()
                    } else {
                        cameraActivity.openLogin()
                    }
                    return
                }
                if (LamaiSettings.dailyFreeUsed < 3) {
                    showChildFragment()
                } else {
                    cameraActivity.openMember()
                }
                return
            }
            if (checkPermissions()) {
                startRecording()
            }
        }
    }


    /**
     * When a recording is stopped first, the action runs 40 ms later on the preview view's queue
     * instead of immediately.
     */
    fun runAfterStopRecording(runnable: () -> Unit) {
        if (recording) {
            stopRecording()
            previewView.postDelayed({
                runnable()
            }, 40)
        } else {
            runnable()
        }
    }


    internal var recorder: MuxerThread? = null

    /**
     * Clearing recording first stops the audio loop and the analyzer from feeding the muxer before
     * it is stopped. The muxer output is then copied to the gallery; the non-null assertion throws
     * if no recorder was ever created. The time text and currentFrame are cleared 50 ms later, so
     * no new frame is handed off until the timer captures one again.
     */
    fun stopRecording() {
        recording = false
        recordToggle.isSelected = false
        recorder?.stop()
        audioRecord?.stop()
        audioRecord?.release()
        val output = recorder?.outputPath
        VideoSaver.saveVideoToGallery(cameraActivity, output!!)
        this.recordElapsed = 0
        showToast(getString(R.string.save_successfully))
        timeText.postDelayed({ timeText.text = "00:00"
            this.currentFrame = null
        }, 50)
    }

    /**
     * The analyzer requires more than 10 ms since this time before handing off a frame; internal
     * so same-module code can update it.
     */
    internal var lastFrameTime: Long = 0
    internal var frameTimeUs: Long = 0
    internal var lastWriteTime: Long = 0

    /**
     * Shutting down here makes initCamera create a new executor if the fragment binds again.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor?.shutdown()
        executor = null
    }


    /**
     * Releases the camera and torch, cancels the timer and clears its field so startTimer can
     * create a new one on resume, and saves any recording in progress.
     */
    override fun onPause() {
        super.onPause()
        unbindCamera()
        camera?.cameraControl?.enableTorch(false)
        timer?.cancel()
        timer = null
        if (recording) {
            stopRecording()
        }
    }

    /**
     * Camera binding happens through requestCameraPermission when the permission is already
     * granted.
     */
    override fun onResume() {
        super.onResume()
        requestCameraPermission()
        //不然无法获取宽高
        previewView.post {
            startTimer()
            refreshWaterMark()
            bindRightBottomWatermark()
        }
        requestLocationPermission()
        updateLocationVisibility()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Checks camera, then microphone, then, below Android Q only, storage write access. The first
     * missing permission shows its explanation dialog and returns false, so at most one request is
     * raised per call.
     */
    fun checkPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(cameraActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraActivity.showCameraPermissionDialog(callBack = object : BaseActivity.OnClickCallBack {
                override fun onCancel() {}
                override fun onConfirm() {
                    cameraPermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                }
            })
            return false
        }
        if (ContextCompat.checkSelfPermission(cameraActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            cameraActivity.showRecordAudioPermissionDialog(callBack = object : BaseActivity.OnClickCallBack {
                override fun onCancel() {}
                override fun onConfirm() {
                    audioPermissionLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
                }
            })
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(cameraActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            cameraActivity.showDeleteFilePermissionDialog(storagePermissionLauncher)
            return false
        }
        return true
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment is started. A camera grant resolves the provider and binds the
     * camera.
     */
    val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val cameraGranted = permissions.all { it.value }
        if (cameraGranted) {
            initCameraProvider()
        } else {
            showToast("权限拒绝")
        }
    }

    /**
     * A microphone grant re-runs checkPermissions, which may raise the storage request but does
     * not start recording.
     */
    val audioPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val cameraGranted = permissions.all { it.value }
        if (cameraGranted) {
            checkPermissions()
        }
    }
    /**
     * On devices that need storage permission, granting it starts the recording directly.
     */
    val storagePermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val allGranted = permissions.all { it.value }
        if (allGranted) {
            startRecording()
        } else {
            showToast("权限拒绝")
        }
    }


    /**
     * The dialog is posted to a view so it appears after the current layout pass; with permission
     * already granted the camera is set up at once.
     */
    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            albumButton.post { cameraActivity.showCameraPermissionDialog(callBack = PermissionCallBack(this)) }
        } else {
            initCamera()
        }
    }


    private fun showChildFragment() {
        showFreeTryDialog(childFragmentManager) {
            updateLocationVisibility()
        }
    }

    /**
     * Forces the portrait, unrotated preview and gives both watermarks the bottom_margin dimension
     * while the watermark dialog is open; orientation events are switched off so they cannot
     * rotate the layout underneath it. Exceptions, including from the layout-params casts, are
     * ignored.
     */
    private fun resetLayout() {
        try {
            cameraActivity.setOrientationListenerEnabled(false)
            this.orientation = Orientation.bottom
            this.previewLayout.rotation = 0f
            val layoutParams = this.previewLayout.layoutParams
            layoutParams.width = this.previewView.width
            layoutParams.height = this.previewView.height
            this.previewLayout.layoutParams = layoutParams

            val layoutParams1 = this.waterMarkLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams1.bottomMargin = resources.getDimension(R.dimen.bottom_margin).toInt()
            waterMarkLayout.layoutParams = layoutParams1

            val layoutParams2 = this.createWaterMarkView().layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.bottomMargin = resources.getDimension(R.dimen.bottom_margin).toInt()
            createWaterMarkView().layoutParams = layoutParams2
        } catch (e: Exception) {
        }
    }

    /**
     * Undoes resetLayout: orientation events resume and both watermark bottom margins return to 0.
     */
    internal fun restoreLayoutMargins() {
        cameraActivity.setOrientationListenerEnabled(true)

        val layoutParams1 = this.waterMarkLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams1.bottomMargin = 0
        waterMarkLayout.layoutParams = layoutParams1
        //防止空指针
        try {
            val layoutParams = createWaterMarkView().layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = 0
            createWaterMarkView().layoutParams = layoutParams
        } catch (e: Exception) {
            Logger.info("setOnDestroyWaterMarkDialog:${e.message}")
        }
    }

    /**
     * showNow attaches the dialog synchronously so the callback and layout reset apply to a shown
     * dialog. Picking a model refreshes the watermark; when the dialog is destroyed the margins
     * are restored and the stored reference is cleared.
     */
    internal fun showWaterMarkDialog() {
        val waterMarkDialog = WaterMarkModelDialog()
        waterMarkDialog.showNow(cameraActivity.supportFragmentManager, "WaterMarkModelDialog")
        waterMarkDialog.setCallBack(object : WaterMarkModelDialog.CallBack {
            override fun checkWaterMark(data: WaterMarkModelData) {
                refreshWaterMark()
            }

            override fun onDestroy() {
                restoreLayoutMargins()
                this@VideoFragment.waterMarkDialog = null
            }
        })
        // 强制弹框布局为竖屏
        resetLayout()
        this.waterMarkDialog = waterMarkDialog
    }

    /**
     * Used after the camera permission is granted; unlike initCamera it neither creates the
     * executor nor catches errors from get or bindCamera.
     */
    private fun initCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindCamera()
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Creates one timer, firing every second after a one-second delay, on the timer thread. Each
     * tick refreshes the time display; while recording with a known video size it also updates
     * watermark visibility and captures previewLayout at the video size and current orientation
     * into currentFrame, which enables frame hand-off in the analyzer.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    launchOnMain(RefreshClickTimeCoroutine(this@VideoFragment))
                    if (videoWidth != 0 && videoHeight != 0 && recording) {
                        try {
                            launchOnMain { updateWaterMarkVisibility() }
                            currentFrame = BitmapUtil.captureView(previewLayout, videoWidth, videoHeight, orientation)
                        } catch (e: Exception) {
                            Logger.info("startTimer:${e.message}")
                        }
                    } else if (!recording) {
                        launchOnMain(ShowViewCoroutine(this@VideoFragment))
                    }
                }
            }, 1000, 1000)
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun updateLocationVisibility() {
        if (isVip()) {
            recordTimeText.visibility = View.INVISIBLE
        } else {
            recordTimeText.visibility = View.VISIBLE
            recordTimeText.text = getFreeTryText()
        }
    }

    private fun unbindCamera() {
        cameraProvider?.unbindAll()
    }

    /**
     * Rebuilds the base watermark inside previewLayout with the current dialog, then makes it
     * draggable again.
     */
    internal fun refreshWaterMark() {
        cameraActivity.addBaseWatermark(previewLayout, createWaterMarkView(), waterMarkDialog)
        bindWaterMarkView()
    }

    /**
     * Formats elapsed seconds as minutes and seconds within the hour. Example: 3725 gives 125
     * seconds into the hour, so 2 minutes, and 3725 mod 60 is 5, shown as 02:05.
     */
    fun updateTimeText(elapsed: Long) {
        val secondsLeft = elapsed % 3600
        launchOnMain {
            timeText.text = String.format("%02d:%02d", secondsLeft / 60, elapsed % 60)
        }
    }

    /**
     * Only a successful map pick updates the address.
     */
    val mapLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onAddressResult(result)
        }
    }


    /**
     * After a successful edit, the right-bottom watermark takes the edited anti-fake data and the
     * base watermark is rebuilt.
     */
    val antiFakeEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            createWaterMarkView()
            waterMarkLayout.setData(GlobalData.antiFakeEditData)
            refreshWaterMark()
        }
    }


    /**
     * Copies the picked address and coordinates into the shared clock-in data, persists it through
     * GlobalData, redraws the watermark and hides the location prompt. The cast expects the
     * address_data extra to be present and throws when it is absent.
     */
    fun onAddressResult(result: ActivityResult) {
        val data = result.data?.getSerializableExtra("address_data") as AddressData
        var clickInEditData = GlobalData
        var clickInDetailData = WKApplication.clickInEditData
        var markAddressData: MarkAddressData = clickInDetailData.address
        markAddressData.addressName = data.addressName
        markAddressData.province = data.province
        markAddressData.city = data.city
        markAddressData.area = data.district
        markAddressData.cityCode = data.cityCode ?: ""
        val latlog = clickInDetailData.latitude
        latlog.latitude = data.latitude
        latlog.longitude = data.longitude
        clickInEditData.saveClockInEditData(clickInDetailData)
        refreshWaterMark()
        Logger.info("markAddressData:$data")
        this.locationLayout.visibility = View.GONE
    }

    private fun bindWaterMarkView() {
        cameraActivity.bindWatermarkDrag(createWaterMarkView(), previewLayout, antiFakeEditLauncher)
    }

    /**
     * Returns whatever layout waterMarkHelper currently reports as selected, so every call
     * reflects the current watermark choice.
     */
    private fun createWaterMarkView(): View {
        return waterMarkHelper.getSelectedLayoutView(requireContext())
    }

    private fun bindRightBottomWatermark() {
        cameraActivity.addRightBottomWatermark(previewLayout, waterMarkLayout, antiFakeEditLauncher)
    }

    internal fun releaseWaterMark() {
        waterMarkHelper.updateLayout(requireContext())
    }


    /**
     * Without fine location, the prompt stays visible: its close text hides it and its message
     * opens the map picker. With the permission, the prompt is hidden.
     */
    private fun requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationCloseTextView.setOnClickListener { locationLayout.visibility = View.GONE }
            locationTextView.setOnClickListener {
                val intent = Intent(requireActivity(), MapActivity::class.java)
                mapLauncher.launch(intent)
            }
        } else {
            locationLayout.visibility = View.GONE
        }
    }


    /**
     * Unbinds first so the new use cases can be bound, then binds preview and a fresh analysis use
     * case to the lens in orientationMode under the fragment's lifecycle. Only ExecutionException
     * and InterruptedException are caught here; other binding errors reach the caller.
     */
    private fun bindCamera() {
        unbindCamera()
        try {
            val cameraSelector = CameraSelector.Builder().requireLensFacing(orientationMode).build()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            startImageAnalysis()
            camera = cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    internal fun updateWaterMarkVisibility() {
        val globalData = GlobalData
        val antiFakeEditData = globalData.antiFakeEditData
        val antiFake = antiFakeEditData?.antiFake
        // The right-bottom watermark is shown when either the anti-fake or the watermark part of
        // the edit data is switched on, and hidden in every other case, including missing data.
        if (antiFake != null && antiFake.isOpen || antiFakeEditData?.watermark?.isOpen == true) {
            waterMarkLayout.visibility = View.VISIBLE
        } else if (antiFakeEditData == null) {
            waterMarkLayout.visibility = View.GONE
        } else {
            waterMarkLayout.visibility = View.GONE
        }
    }

    /**
     * Lens used by bindCamera; toggleOrientationMode switches it between front and back.
     */
    var orientationMode = CameraSelector.LENS_FACING_BACK
    /**
     * Set by orientation events and resetLayout; the timer passes it to the frame capture.
     */
    var orientation = Orientation.bottom
    var rotationAngle = 90f
    /**
     * Switches between the front and back lens, sets rotationAngle to -90 or 90 to match, and
     * rebinds the camera.
     */
    private fun toggleOrientationMode() {
        if (orientationMode == CameraSelector.LENS_FACING_FRONT) {
            orientationMode = CameraSelector.LENS_FACING_BACK
            rotationAngle = 90f
            bindCamera()
        } else if (orientationMode == CameraSelector.LENS_FACING_BACK) {
            orientationMode = CameraSelector.LENS_FACING_FRONT
            rotationAngle = -90f
            bindCamera()
        }
    }

}
