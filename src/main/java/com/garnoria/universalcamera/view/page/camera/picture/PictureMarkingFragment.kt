package com.garnoria.universalcamera.view.page.camera.picture

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.CoroutineLauncher.launchOnIo
import app.common.CoroutineLauncher.launchOnMain
import app.common.getFreeTryText
import app.common.isLoggedIn
import app.common.isRestricted
import app.common.isVip
import app.common.showFreeTryDialog
import app.image.BitmapUtil
import app.watermark.WatermarkLayoutManager
import com.blankj.utilcode.util.ImageUtils
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.base.mvvm.BaseVMFragment
import com.garnoria.universalcamera.constant.Orientation
import com.garnoria.universalcamera.model.entity.local.AzimuthData
import com.garnoria.universalcamera.model.entity.local.DefinitionData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.camera.tabledialog.WaterMarkModelDialog
import com.garnoria.universalcamera.view.widget.watermarking.RightBottomWaterMarkingLayoutView
import com.lorlario.lamaiads.database.LamaiSettings
import logging.Logger
import rxbus.RxBusData
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 拍照页（相机页第 0 页）：CameraX 预览，上面叠加所选水印模板（可拖动，短按进入编辑）和右下角防伪水印；
 * 拍照后把水印合成到照片上并保存到相册。
 */
class PictureMarkingFragment : BaseVMFragment<PictureViewModel>() {

    private val previewView: PreviewView by lazy { findView(R.id.previewView) as PreviewView }
    internal val previewLayout: ConstraintLayout by lazy { findView(R.id.previewLayout) as ConstraintLayout }
    private val flashButton: ImageView by lazy { findView(R.id.flashButton) as ImageView }
    private val definitionButton: TextView by lazy { findView(R.id.definitionButton) as TextView }
    private val settingsButton: TextView by lazy { findView(R.id.settingsButton) as TextView }
    private val rotateButton: TextView by lazy { findView(R.id.rotateButton) as TextView }
    private val takePictureButton: ImageView by lazy { findView(R.id.takePictureButton) as ImageView }
    private val tipText: TextView by lazy { findView(R.id.tipText) as TextView }

    private val waterMarkLayout: RightBottomWaterMarkingLayoutView by lazy { RightBottomWaterMarkingLayoutView(cameraActivity) }
    private val waterMarkHelper by lazy { WatermarkLayoutManager(cameraActivity) }
    internal val cameraActivity: CameraActivity
        get() = activity as CameraActivity

    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private var waterMarkDialog: WaterMarkModelDialog? = null
    private var timer: Timer? = null
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    var orientation = Orientation.bottom
    internal var saving = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_picture_marking
    }

    override fun initViews() {
        takePictureButton.setOnClickListener { onTakePictureClick() }
        flashButton.setOnClickListener {
            flashButton.isSelected = !flashButton.isSelected
            camera?.cameraControl?.enableTorch(flashButton.isSelected)
        }
        definitionButton.setOnClickListener { showDefinitionPopup() }
        settingsButton.setOnClickListener { showWaterMarkDialog() }
        rotateButton.setOnClickListener {
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
            bindCamera()
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        pictureViewModel().definitionLiveData.observe(this, FunctionObserver { onDefinition(it as DefinitionData) })
        try {
            pictureViewModel().detectCameras(requireContext())
            pictureViewModel().loadSupportedSizes()
        } catch (e: Exception) {
            Logger.info("detectCameras:${e.message}")
        }
    }

    private fun pictureViewModel() = viewModel as PictureViewModel

    override fun onEvent(o: RxBusData) {
        super.onEvent(o)
        when (o.code) {
            1 -> applyWatermarkLayout()
            2 -> {
                GlobalData.saveClockInAzimuthData(o.data as AzimuthData)
                applyWatermarkLayout()
            }
            10 -> orientation = o.data as Orientation
        }
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCamera()
        } else {
            previewView.post { cameraActivity.showCameraPermissionDialog(callBack = object : BaseActivity.OnClickCallBack {
                override fun onCancel() {}
                override fun onConfirm() {
                    cameraPermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                }
            }) }
        }
        previewView.post {
            applyWatermarkLayout()
            cameraActivity.addRightBottomWatermark(previewLayout, waterMarkLayout, editLauncher)
            startTimer()
        }
        updateTipText()
    }

    override fun onPause() {
        super.onPause()
        camera?.cameraControl?.enableTorch(false)
        cameraProvider?.unbindAll()
        timer?.cancel()
        timer = null
    }

    private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.all { it.value }) initCamera() else showToast("权限拒绝")
        }

    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            waterMarkLayout.setData(GlobalData.antiFakeEditData)
            applyWatermarkLayout()
        }
    }

    private fun initCamera() {
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            try {
                cameraProvider = future.get()
                bindCamera()
            } catch (e: Exception) {
                Logger.info(e.message.toString())
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    @Suppress("DEPRECATION")
    private fun bindCamera() {
        val provider = cameraProvider ?: return
        provider.unbindAll()
        try {
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val builder = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            pictureViewModel().definitionLiveData.value?.let { builder.setTargetResolution(if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) Size(it.size.height, it.size.width) else it.size) }
            imageCapture = builder.build()
            val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            camera = provider.bindToLifecycle(this, selector, preview, imageCapture)
        } catch (e: Exception) {
            Logger.info("bindCamera:${e.message}")
        }
    }

    private fun onDefinition(data: DefinitionData) {
        definitionButton.text = data.sizeName
        if (cameraProvider != null) bindCamera()
    }

    private fun showDefinitionPopup() {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = DefinitionAdapter()
        list.adapter = adapter
        val model = pictureViewModel()
        adapter.updateData(model.sizeList, ArrayList(model.qualityNames.take(model.sizeList.size)))
        val popup = PopupWindow(list, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true)
        adapter.setOnItemClickListener { index ->
            LamaiSettings.definitionValue = index
            model.selectDefinition(index)
            popup.dismiss()
        }
        popup.showAsDropDown(definitionButton)
    }

    private fun onTakePictureClick() {
        if (!isVip() && LamaiSettings.dailyFreeGet <= LamaiSettings.dailyFreeUsed && !LamaiSettings.huaweiCameraTry) {
            if (isRestricted(cameraActivity)) {
                if (isLoggedIn()) cameraActivity.openMember() else cameraActivity.openLogin()
                return
            }
            if (LamaiSettings.dailyFreeUsed < 3) {
                showFreeTryDialog(childFragmentManager) { updateTipText() }
            } else {
                cameraActivity.openMember()
            }
            return
        }
        takePicture()
    }

    private fun takePicture() {
        val capture = imageCapture ?: return
        if (saving) return
        saving = true
        capture.takePicture(executor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val rotation = image.imageInfo.rotationDegrees
                val frame = image.toBitmap()
                image.close()
                launchOnMain { savePicture(rotate(frame, rotation)) }
            }

            override fun onError(exception: ImageCaptureException) {
                Logger.info("takePicture:${exception.message}")
                saving = false
            }
        })
    }

    private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** 把水印层合成到照片上，保存到相册，再计一次免费次数。 */
    internal fun savePicture(photo: Bitmap) {
        updateWaterMarkVisibility()
        val overlay = BitmapUtil.captureView(previewLayout, photo.width, photo.height, orientation)
        val result = BitmapUtil.overlay(photo, overlay)
        if (LamaiSettings.huaweiCameraTry) {
            LamaiSettings.huaweiCameraTry = false
        } else if (!isVip()) {
            LamaiSettings.dailyFreeUsed = LamaiSettings.dailyFreeUsed + 1
        }
        updateTipText()
        launchOnIo {
            val file = ImageUtils.save2Album(result, Bitmap.CompressFormat.JPEG)
            launchOnMain {
                saving = false
                showToast(getString(if (file != null) R.string.save_success else R.string.save_failed))
            }
        }
    }

    private fun startTimer() {
        if (timer != null) return
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                launchOnMain(ClickRefreshCoroutine(this@PictureMarkingFragment))
            }
        }, 1000, 1000)
    }

    @SuppressLint("SetTextI18n")
    private fun updateTipText() {
        if (isVip()) {
            tipText.visibility = View.INVISIBLE
        } else {
            tipText.visibility = View.VISIBLE
            tipText.text = getFreeTryText()
        }
    }

    private fun updateWaterMarkVisibility() {
        val data = GlobalData.antiFakeEditData
        waterMarkLayout.visibility =
            if (data?.antiFake?.isOpen == true || data?.watermark?.isOpen == true) View.VISIBLE else View.GONE
    }

    private fun createWaterMarkView(): View = waterMarkHelper.getSelectedLayoutView(requireContext())

    private fun applyWatermarkLayout() {
        if (view == null) return
        cameraActivity.addBaseWatermark(previewLayout, createWaterMarkView(), waterMarkDialog)
        cameraActivity.bindWatermarkDrag(createWaterMarkView(), previewLayout, editLauncher)
    }

    private fun resetLayoutMargins() {
        try {
            val params = createWaterMarkView().layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = 0
            createWaterMarkView().layoutParams = params
        } catch (e: Exception) {
            Logger.info("resetLayoutMargins:${e.message}")
        }
    }

    private fun showWaterMarkDialog() {
        val dialog = WaterMarkModelDialog()
        dialog.showNow(cameraActivity.supportFragmentManager, "WaterMarkModelDialog")
        dialog.setCallBack(PictureMarkingCallBack(this))
        waterMarkDialog = dialog
        applyWatermarkLayout()
    }

    companion object {
        fun applyWatermarkLayoutOf(fragment: PictureMarkingFragment) = fragment.applyWatermarkLayout()

        fun resetLayoutMarginsOf(fragment: PictureMarkingFragment) = fragment.resetLayoutMargins()

        fun setWaterMarkDialog(fragment: PictureMarkingFragment, dialog: WaterMarkModelDialog?) {
            fragment.waterMarkDialog = dialog
        }

        /** Re-lays out the selected template with the refreshed clock-in data (time, place, weather). */
        fun openWatermarkEditor(fragment: PictureMarkingFragment) {
            if (fragment.view != null) fragment.waterMarkHelper.updateLayout(fragment.requireContext())
        }
    }
}
