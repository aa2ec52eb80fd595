/*
 * Lets the user pick a video from device storage in a three-column grid, once the read permission
 * for the running Android version is held. Start-up posts a permission check; when access is held,
 * the view model reports videos one at a time and each is appended to the adapter on the main
 * dispatcher. Choosing an album from the drop-down popup goes to the view model, and each list
 * emitted by selectedVideosLiveData is handed to the adapter's setVideos. Tapping a video opens
 * the watermark screen with its path, and a RESULT_OK return from it closes this page as well.
 */
package com.garnoria.universalcamera.view.page.camera.album.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.model.entity.local.LocalImageData
import com.garnoria.universalcamera.view.page.camera.album.ImageAlbumAdapter
import com.garnoria.universalcamera.view.page.camera.video.VideoWaterMarkActivity
import app.common.CoroutineLauncher.launchOnMain as runOnMainDispatcher

class VideoPickActivity : BaseVMActivity<VideoPickViewModel>() {

    // 根布局
    private val rootLayout: ConstraintLayout by lazy {
        findViewById(R.id.root_layout)
    }

    // 返回按钮
    private val backImage: ImageView by lazy {
        findViewById(R.id.back_image)
    }

    // 相册标题
    private val albumText: TextView by lazy {
        findViewById(R.id.album_text)
    }

    // 视频列表
    private val videoList: RecyclerView by lazy {
        findViewById(R.id.video_list)
    }

    // 适配器
    private val videoAdapter: VideoAdapter by lazy {
        VideoAdapter()
    }

    // 是否单图选取
    var isSingle = false


    override fun initPage() {
        super.initPage()
        // Absent extra means false; no other line in this class reads isSingle.
        isSingle = intent.getBooleanExtra("is_single", false)
        // Posting defers the check to a later main-thread pass, so it runs after setupVideoList
        // below has already given the list its layout manager and adapter.
        videoList.post {
            checkPermission()
        }
        setupVideoList()
    }

    override fun onInitPage() {
        super.onInitPage()
        // Observation is bound to this activity's lifecycle, so updates stop after it is
        // destroyed; every emitted list goes straight to the adapter.
        viewModel.selectedVideosLiveData.observe(this) {
            videoAdapter.setVideos(it)
        }

    }

    override fun initView() {
        albumText.setOnClickListener {
            showAlbumPopup()
        }

        backImage.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_pick
    }

    private fun setupVideoList() {
        // Three columns, scrolling vertically, not reversed.
        videoList.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        videoList.adapter = videoAdapter
        videoAdapter.setItemClickListener(object : VideoAdapter.OnItemClickListener {
            override fun onItemClick(data: LocalImageData) {
                // Only the item's path is passed, under the "VIDEO_PATH" key; the result comes
                // back through activityLauncher.
                activityLauncher.launch(
                    Intent(
                        this@VideoPickActivity,
                        VideoWaterMarkActivity::class.java
                    ).putExtra(
                        "VIDEO_PATH",
                        data.path
                    )

                )
            }

        })


    }

    /**
     * Registered as a field initializer, which runs during construction, because the Activity
     * Result API requires registration before the activity reaches STARTED; permissionLauncher
     * follows the same rule.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Any other result code, such as a back press on the watermark screen, leaves the user on
        // this grid to pick again.
        if (it.resultCode == Activity.RESULT_OK) {
            finish()
        }

    }

    private fun loadVideos() {
        // Only the single item from each callback is used; the adapter change is sent to the main
        // dispatcher because RecyclerView adapters may only be changed on the main thread.
        viewModel.loadVideos(this) { imageData, imageList ->
            runOnMainDispatcher {
                videoAdapter.addVideo(imageData)
            }

        }
    }

    // 权限请求处理
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.isNotEmpty() && permissions[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] != true) {
            // The denial check runs only when the result map is non-empty and partial-selection
            // access was not granted. The labelled return leaves the whole callback, so loadVideos
            // is skipped after a denial. Example: {READ_MEDIA_VIDEO=false,
            // READ_MEDIA_VISUAL_USER_SELECTED=true} skips the check and loads; both false finishes
            // the activity; an empty map also goes straight to loading.
            permissions.map {
                if (!it.value) {
                    showMessage("权限拒绝")
                    finish()
                    return@registerForActivityResult
                }

            }
        }
        // 全部授权后开始加载视频
        loadVideos()
    }

    private fun showAlbumPopup() {
        // 使用自定义布局作为弹出窗口的内容
        val customView: View = LayoutInflater.from(this).inflate(R.layout.layout_image_album, null)
        // A new window is built on each title click; the fourth argument makes it focusable, so
        // together with isOutsideTouchable a touch outside dismisses it.
        val popupWindow = PopupWindow(
            customView, ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            isTouchable = true
        }

        // 设置 RecyclerView 适配器
        val albumRecyclerView = customView.findViewById<RecyclerView>(R.id.album_list)
        albumRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = ImageAlbumAdapter()
        albumRecyclerView.adapter = adapter

        // Album entries come from viewModel.albumMap as it stands when the popup opens.
        adapter.buildAlbums(viewModel.albumMap)
        // 设置点击事件
        adapter.setAlbumClickListener { albumName ->
            viewModel.setSelectedAlbum(albumName)
            albumText.text = albumName
            // 添加点击事件后的操作，如关闭 PopupWindow
            viewModel.selectAlbum(albumName)
            // Dismissal happens only after the view model and the title text have both been
            // updated with the chosen album.
            popupWindow.dismiss()
        }

        // 显示 PopupWindow
        popupWindow.showAsDropDown(albumText, 0, 4) // 根据需要调整偏移量
    }

    /**
     * Shown before every system permission prompt this class makes; cancelling closes the page,
     * while confirming requests permissions whose result goes to permissionLauncher.
     */
    private fun showPermissionRationale() {
        showConfirmDialog(
            "权限提醒",
            "需要读取视频文件权限，请授予相关权限",
            "去授权",
            "取消",
            object : BaseActivity.OnClickCallBack {
                override fun onCancel() {
                    finish()
                }

                override fun onConfirm() {
                    // 重新请求权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // Android 14 and up also asks for partial-selection access, so a user who
                        // grants only some videos still reaches loadVideos through the callback
                        // above.
                        permissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            )
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Android 13 splits media access by type, so only video read access is
                        // requested.
                        permissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.READ_MEDIA_VIDEO
                            )
                        )
                    } else {
                        // Below Android 13 the broad external-storage read permission covers video
                        // files.
                        permissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    }
                }

            })
    }



    /**
     * Each API branch tests only the permission that matches its level: granted leads straight to
     * loading, and otherwise both rationale outcomes show the same dialog.
     */
    private fun checkPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On Android 14 and up only READ_MEDIA_VIDEO is tested, so a user who earlier granted
            // just partial-selection access is shown the dialog again on each open.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                loadVideos()
            } else {
                // 用户拒绝过或首次请求权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                ) {
                    showPermissionRationale()
                } else {
                    showPermissionRationale()
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                loadVideos()
            } else {
                // 用户拒绝过或首次请求权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                ) {
                    showPermissionRationale()
                } else {
                    showPermissionRationale()
                }
            }

        } else {
            // This branch covers everything below Android 13 and uses the same permission that the
            // request in showPermissionRationale asks for.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                loadVideos()
            } else {
                // 用户拒绝过或首次请求权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    showPermissionRationale()
                } else {
                    showPermissionRationale()
                }
            }
        }
    }
}
