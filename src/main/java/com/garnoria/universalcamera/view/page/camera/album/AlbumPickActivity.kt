package com.garnoria.universalcamera.view.page.camera.album

import android.Manifest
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.model.entity.local.LocalImageData
import com.garnoria.universalcamera.view.page.camera.imageEdit.ImageEditActivity

/**
 * 相册选图：from Home, up to 10 images go to [ImageEditActivity] as "IMAGES_PATH_LIST";
 * with "is_single" one tap returns RESULT_OK with "IMAGE_PATH".
 */
class AlbumPickActivity : BaseVMActivity<AlbumPickViewModel>() {

    private val backImage: ImageView by lazy { findViewById(R.id.back_image) }
    private val albumText: TextView by lazy { findViewById(R.id.album_text) }
    private val confirmText: TextView by lazy { findViewById(R.id.confirm_text) }
    private val imageList: RecyclerView by lazy { findViewById(R.id.image_list) }
    private val imageAdapter: ImageAdapter by lazy { ImageAdapter() }

    // 是否单图选取
    var isSingle = false

    override fun getLayoutId(): Int {
        return R.layout.activity_album_pick
    }

    override fun initPage() {
        super.initPage()
        isSingle = intent.getBooleanExtra("is_single", false)
        imageAdapter.singleSelect = isSingle
        confirmText.visibility = if (isSingle) View.GONE else View.VISIBLE
        imageList.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        imageList.adapter = imageAdapter
        imageAdapter.setOnItemClickListener(object : ImageAdapter.OnItemClickListener {
            override fun onItemClick(item: LocalImageData) {
                if (isSingle) {
                    setResult(RESULT_OK, Intent().putExtra("IMAGE_PATH", item.path))
                    finish()
                    return
                }
                viewModel.updateSelection(item)
                updateConfirmText()
            }

            override fun onExpand(currentIndex: Int, item: LocalImageData) {
                val dialog = ImagePreviewDialog()
                dialog.showNow(supportFragmentManager, "ImagePreviewDialog")
                dialog.bindData(item)
                dialog.setConfirmCallback { imageAdapter.toggleSelection(currentIndex, item) }
            }

            override fun onSelectFull() {
                showToast("最多选择10张图片")
            }
        })
        imageList.post { checkPermission() }
    }

    override fun onInitPage() {
        super.onInitPage()
        viewModel.albumLiveData.observe(this) {
            imageAdapter.setItems(it)
        }
    }

    override fun initView() {
        backImage.setOnClickListener { finish() }
        albumText.setOnClickListener { showAlbumPopup() }
        confirmText.setOnClickListener {
            val paths = imageAdapter.getSelectedPaths()
            if (paths.isEmpty()) {
                showToast("请选择图片")
                return@setOnClickListener
            }
            startActivity(Intent(this, ImageEditActivity::class.java).putExtra("IMAGES_PATH_LIST", paths))
            finish()
        }
    }

    private fun updateConfirmText() {
        confirmText.text = "完成(${viewModel.selectedImages.size})"
    }

    private fun readPermissions(): Array<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun checkPermission() {
        if (readPermissions().all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            loadImages()
        } else {
            permissionLauncher.launch(readPermissions())
        }
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.any { !it.value }) {
            showToast("权限拒绝")
            finish()
            return@registerForActivityResult
        }
        loadImages()
    }

    private fun loadImages() {
        viewModel.loadImages(this) { data, _ ->
            if (viewModel.currentAlbum == "全部" || viewModel.currentAlbum == data.albumName) {
                imageAdapter.addItem(data)
            }
        }
    }

    private fun showAlbumPopup() {
        val customView: View = LayoutInflater.from(this).inflate(R.layout.layout_image_album, null)
        val popupWindow = PopupWindow(
            customView, ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT, true
        ).apply {
            isOutsideTouchable = true
        }
        val albumRecyclerView = customView.findViewById<RecyclerView>(R.id.album_list)
        albumRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = ImageAlbumAdapter()
        albumRecyclerView.adapter = adapter
        adapter.buildAlbums(viewModel.albumMap)
        adapter.setAlbumClickListener { albumName ->
            viewModel.currentAlbum = albumName
            albumText.text = albumName
            viewModel.selectAlbum(albumName)
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(albumText, 0, 4)
    }
}
