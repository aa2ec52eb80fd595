/*
 * Shows a live back-camera preview with CameraX, shows the angle of a draggable line, and on lock
 * takes a photo that replaces the preview as a thumbnail. Control runs from onResume through
 * requestPermissions to initCamera, which obtains the ProcessCameraProvider and calls startCamera
 * to bind a Preview together with the ImageCapture. setupImageCapture builds imageCapture in a
 * task posted from initPage, so startCamera keeps retrying until that field is set. onPause
 * unbinds the camera and onDestroy clears the shared cameraProvider, imageCapture and camera
 * fields.
 */
package com.garnoria.universalcamera.view.page.tools

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Environment
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.widget.CustomDraggableLineView
import java.io.File
import java.util.concurrent.ExecutionException
import logging.Logger

class AngleGaugeActivity : BaseActivity() {

    private val previewViewLazy = lazy { findViewById<PreviewView>(R.id.previewView) }
    private val thumbnailLazy = lazy { findViewById<ImageView>(R.id.iv_thumbnail) }
    private val lockButtonLazy = lazy { findViewById<TextView>(R.id.btn_lock) }
    private val closeButtonLazy = lazy { findViewById<ImageView>(R.id.iv_close) }
    private val previewImageLazy = lazy { findViewById<ImageView>(R.id.iv_preview) }
    private val dragLineLazy = lazy { findViewById<CustomDraggableLineView>(R.id.dragLineView) }
    private val angleTextLazy = lazy { findViewById<TextView>(R.id.tv_angle_value) }

    private val dragLineView: CustomDraggableLineView
        get() = dragLineLazy.value

    private val lockButton: TextView
        get() = lockButtonLazy.value

    private val thumbnailView: ImageView
        get() = thumbnailLazy.value

    private val previewView: PreviewView
        get() = previewViewLazy.value

    private val angleText: TextView
        get() = angleTextLazy.value

    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null

    private var camera: Camera? = null

    override fun initPage() {
        super.initPage()
        // Posting defers creation until the queued task runs, so setupImageCapture reads
        // previewView's size at that point rather than during initPage.
        closeButton.post {
            setupImageCapture()
        }
    }

    private val closeButton: ImageView
        get() = closeButtonLazy.value

    override fun initView() {
        // 画线监听
        dragLineView.setDragListener { degrees ->
            val angle = degrees.toInt() + 90
            angleText.text = "$angle°"
        }
        // 关闭
        closeButton.setOnClickListener {
            finish()
        }
        // 锁定画面
        lockButton.setOnClickListener {
            // The selected state stands for "locked". Locking depends on takePhoto's callbacks to
            // freeze the preview or to reset the button. Unlocking goes back through
            // requestPermissions, which rebinds the camera when permission is held.
            lockButton.isSelected = !lockButton.isSelected
            if (lockButton.isSelected) {
                // 锁定画面，拍照预览
                takePhoto()
                lockButton.text = "解锁画面"
            } else {
                // 解锁画面，继续动态
                requestPermissions()
                lockButton.text = "锁定画面"
                thumbnailView.visibility = View.GONE
            }
        }
    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The callback only shows a toast, and the break keeps
     * several denials down to one toast.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.isNotEmpty()) {
                for (b in permissions.values) {
                    if (!b) {
                        showToast("权限拒绝")
                        break
                    }
                }
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.act_angle_gauge
    }

    @SuppressLint("RestrictedApi")
    fun startCamera() {
        // unbindAll clears earlier bindings first, so repeated calls from resume, retry or unlock
        // do not stack use cases.
        unbindCamera()
        previewView.visibility = View.VISIBLE

        try {
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build()

            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)

            val currentImageCapture = imageCapture
            // imageCapture is created in a task posted from initPage, so this can run before it
            // exists. The retry after 50 ms starts the camera again and reads the field at that point.
            if (currentImageCapture == null) {
                // ImageCapture 还未准备好，延迟重试一次
                previewView.postDelayed({
                    // A retry that still finds imageCapture null schedules another, so this
                    // repeats every 50 ms until setupImageCapture has run. The isDestroyed check
                    // stops the loop once the activity is gone.
                    if (!isDestroyed) startCamera()
                }, 50)
            } else {
                // When cameraProvider is null nothing is bound and camera stays null. Otherwise
                // the binding follows this activity's lifecycle.
                camera = cameraProvider?.bindToLifecycle(
                    this, cameraSelector, preview, currentImageCapture
                )
            }
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the saved image as not horizontally mirrored.
     */
    private fun createMetadata(): ImageCapture.Metadata {
        return ImageCapture.Metadata().apply {
            isReversedHorizontal = false
        }
    }

    private fun setupImageCapture() {
        // Uses previewView's pixel size, so a 1080×1920 view asks CameraX for Size(1080, 1920) as
        // the target resolution.
        val targetResolution = Size(previewView.width, previewView.height)

        // 重新赋值 ImageCapture
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetResolution(targetResolution)
            .build()
    }

    private fun takePhoto() {
        // Returns before any file is created if setupImageCapture has not run yet.
        if (imageCapture == null) return

        // Saved in the app-specific external Pictures directory, named with the current
        // millisecond timestamp so each capture gets its own file.
        val outputFile = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "photo_${System.currentTimeMillis()}.jpg"
        )

        val outputOptions = ImageCapture.OutputFileOptions.Builder(outputFile)
            .setMetadata(createMetadata())
            .build()

        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // Callbacks run on the main executor, so views can be changed directly here.
                // Unbinding hides the live preview, leaving the saved frame shown in
                // thumbnailView.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // 停止预览
                    unbindCamera()
                    thumbnailView.visibility = View.VISIBLE
                    // 用 Glide 显示图片
                    Glide.with(this@AngleGaugeActivity)
                        .load(outputFile.absolutePath)
                        .into(thumbnailView)
                }

                // Puts the button back to the unlocked state, because the preview stays bound when
                // capture fails.
                override fun onError(exception: ImageCaptureException) {
                    Logger.info("拍照失败: ${exception.message}")
                    lockButton.isSelected = false
                    lockButton.text = "锁定画面"
                }
            }
        )
    }

    /**
     * INVISIBLE rather than GONE keeps previewView in the layout with its size.
     */
    private fun unbindCamera() {
        previewView.visibility = View.INVISIBLE
        cameraProvider?.unbindAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindCamera()
        cameraProvider = null
        imageCapture = null
        camera = null
    }

    override fun onPause() {
        super.onPause()
        // 暂停动态预览屏幕
        unbindCamera()
    }

    /**
     * Runs on every resume, so each return to the page checks permission again and, if it is
     * granted, rebinds through initCamera.
     */
    override fun onResume() {
        super.onResume()
        requestPermissions()
    }

    fun initCamera() {
        // The listener runs on the main thread after the future completes, so get() returns the
        // result already computed, and startCamera can touch views.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            startCamera()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun requestPermissions() {
        // Without camera permission a custom dialog comes first, and only its confirm button
        // launches the system request. Cancel does nothing. With permission granted the camera
        // starts at once.
        val needPermissions =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        // 需要权限
        if (needPermissions) {
            val onClickCallBack = object : BaseActivity.OnClickCallBack {
                override fun onCancel() {}

                override fun onConfirm() {
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.CAMERA
                        )
                    )
                }
            }
            showCameraPermissionDialog(onClickCallBack)
        } else {
            initCamera()
        }
    }
}
