/*
 * Presents a list of images one per page for cropping. It reads the path list and the start page
 * from the launching intent, and hands the final paths back as the activity result. Every rotate,
 * reset or replace action targets the pager's current item. imagePaths and the adapter's fragments
 * share indices, so a picked replacement is written to both at the same position.
 */
package com.garnoria.universalcamera.view.page.camera.imageEdit.crop

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager2.widget.ViewPager2

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.page.camera.album.AlbumPickActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView

/**
 * 裁切图片页面
 */
class CropActivity : BaseActivity() {

    /**
     * Each view is looked up by id on first access rather than when the activity is constructed.
     */
    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.classic_crop_root_layout) }
    private val guideline: Guideline by lazy { findViewById(R.id.classic_crop_guideline) }
    private val backButton: ImageView by lazy { findViewById(R.id.classic_crop_back_button) }
    private val titleView: AlwaysMarqueeTextView by lazy { findViewById(R.id.title_view) }
    private val cancelText: TextView by lazy { findViewById(R.id.classic_crop_cancel_text) }
    private val viewPager: ViewPager2 by lazy { findViewById(R.id.classic_crop_view_pager) }
    private val bottomBar: LinearLayout by lazy { findViewById(R.id.classic_crop_bottom_bar) }
    private val previousButton: ImageView by lazy { findViewById(R.id.classic_crop_previous_button) }
    private val pageIndicator: TextView by lazy { findViewById(R.id.classic_crop_page_indicator) }
    private val nextButton: ImageView by lazy { findViewById(R.id.classic_crop_next_button) }
    private val controlBar: LinearLayout by lazy { findViewById(R.id.classic_crop_control_bar) }
    private val rotateButton: TextView by lazy { findViewById(R.id.classic_crop_rotate_text) }
    private val resetButton: TextView by lazy { findViewById(R.id.classic_crop_reset_text) }
    private val addButton: TextView by lazy { findViewById(R.id.classic_crop_add) }
    private val confirmButton: TextView by lazy { findViewById(R.id.classic_crop_confirm) }
    private val adapter: CropAdapter by lazy { CropAdapter(this) }

    /**
     * 图片路径集合
     */
    var imagePaths = arrayListOf<String>()

    /**
     * Registered as a property initializer so it exists before the activity starts, as the result
     * API requires. On success, the picked path replaces the image at the page that is current
     * when the result arrives, both in imagePaths and in that page's fragment. A missing
     * IMAGE_PATH extra leaves everything unchanged.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val filePath = result.data?.getStringExtra("IMAGE_PATH")
            filePath?.let {
                imagePaths[viewPager.currentItem] = filePath
                adapter.updatePath(viewPager.currentItem, filePath)
            }
        }
    }

    override fun initPage() {
        super.initPage()

        // 获取图片地址参数
        imagePaths = intent.getSerializableExtra("IMAGES_PATH_LIST") as ArrayList<String>

        // 获取图片初始位置
        val position = intent.getIntExtra("page_position", 0)

        // 设置 Adapter
        viewPager.adapter = adapter;
        // Builds one fragment per path before paging, so setCurrentItem has items to move to; for
        // example, page_position 2 with three paths opens on the third image.
        adapter.setImagePaths(imagePaths, viewPager);
        viewPager.setCurrentItem(position)
    }

    override fun initView() {
        titleView.text = "裁剪范围"
        // With swiping off, pages change only through the previous and next buttons.
        viewPager.isUserInputEnabled = false
        backButton.setOnClickListener { finish() }
        rotateButton.setOnClickListener {
            adapter.rotateFragment(viewPager.currentItem)
        }
        nextButton.setOnClickListener {
            // The bounds checks keep the index inside imagePaths: with three images, next does
            // nothing on item 2 and previous does nothing on item 0.
            if (viewPager.currentItem < imagePaths.size - 1) {
                viewPager.currentItem += 1
            }
        }
        previousButton.setOnClickListener {
            if (viewPager.currentItem > 0) {
                viewPager.currentItem -= 1
            }
        }
        resetButton.setOnClickListener {
            adapter.resetFragment(viewPager.currentItem)
        }
        addButton.setOnClickListener {
            pickLauncher.launch(Intent(this, AlbumPickActivity::class.java).putExtra("is_single", true))
        }
        confirmButton.setOnClickListener {
            showDefaultMessage()
            // The activity finishes only from inside this callback, which the adapter fires once
            // every page has produced a non-empty path.
            adapter.collectImagePaths { list ->
                hideMessageLayout()
                // The result uses the same key as the incoming intent and carries the collected
                // list in page order.
                setResult(RESULT_OK, Intent().putExtra("IMAGES_PATH_LIST", list))
                finish()
            }
        }

        // 监听页面滑动，显示当前页码
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so the first of four pages reads 1/4.
                pageIndicator.text = "${position + 1}/${imagePaths.size}"
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_classic_crop
    }
}
