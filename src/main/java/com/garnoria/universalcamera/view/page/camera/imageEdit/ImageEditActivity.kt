/*
 * Shows the image paths passed in the intent as ViewPager2 pages and lets the user delete the
 * current image, send all paths to a crop screen, or save watermarked copies. imagePaths and the
 * adapter are kept in step by hand: deleting removes from both, and crop results replace changed
 * entries in both. Watermarking is gated in tryGenerateWatermark. VIP users go straight to
 * performWatermark; others go ahead while free uses remain or the trial flag is set, and otherwise
 * go to the login page, the member page or an ad dialog. generateWatermark checks storage
 * permission first and is run again from the permission callback.
 */
package com.garnoria.universalcamera.view.page.camera.imageEdit

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.view.page.camera.imageEdit.crop.CropActivity
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.garnoria.universalcamera.view.page.member.MemberActivity
import com.garnoria.universalcamera.view.widget.AlwaysMarqueeTextView
import com.lorlario.lamaiads.database.LamaiSettings
import app.common.getFreeTryText
import app.common.isLoggedIn
import app.common.isRestricted
import app.common.isVip
import app.common.showFreeTryDialog

class ImageEditActivity: BaseActivity() {
    private val guideline: Guideline by lazy { findViewById(R.id.guideline) }
    private val backButton: ImageView by lazy { findViewById(R.id.backBtn) }

    private val titleText: AlwaysMarqueeTextView by lazy { findViewById(R.id.title) }
    private val infoText: TextView by lazy { findViewById(R.id.info_text) }
    private val viewPager: ViewPager2 by lazy { findViewById(R.id.viewPager) }
    private val bottomBar: LinearLayout by lazy { findViewById(R.id.bottom_bar) }
    private val deleteButton: TextView by lazy { findViewById(R.id.delete_button) }
    val watermarkButton: ImageView by lazy { findViewById(R.id.watermark_button) }
    private val tipText: TextView by lazy { findViewById(R.id.tip_text) }
    //裁剪按钮
    val cropButton: TextView by lazy { findViewById(R.id.crop_button) }

    val pageAdapter: ImageEditAdapter by lazy { ImageEditAdapter(this) }
    //图片路径
    private var imagePaths = arrayListOf<String>()

    // 必须在Activity/Fragment顶部定义（onCreate外部）
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionResult(permissions)
    }
    /**
     * all over an empty map is true, so an empty result also counts as granted and starts the
     * watermark.
     */
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // 检查所有权限是否已授予
        val allGranted =
            permissions.all { it.value }


        if (allGranted) {
            generateWatermark()
        } else {
            // 部分权限被拒绝
            showToast("权限拒绝")
        }
    }
    /**
     * The crop screen returns the full path list under the same key. Entries are compared by
     * position, so the returned list is expected to keep the order of imagePaths and be no longer.
     * For example, with [a,b,c] and a result of [a,b2,c], only index 1 is replaced.
     */
    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ){
        if(it.resultCode == RESULT_OK){
            //用裁剪后的图片替换有变化的图片
            val data = it.data ?: return@registerForActivityResult
            val editList = data.getStringArrayListExtra("IMAGES_PATH_LIST") ?: return@registerForActivityResult
            for (i in editList.indices) {
                if(editList[i] != imagePaths[i]){
                    imagePaths[i] = editList[i]
                    pageAdapter.updateImagePath(viewPager.currentItem,i,editList[i])
                }

            }
        }
    }
    override fun initPage() {
        super.initPage()
        // Unchecked cast: the starting intent must carry a serializable ArrayList under this key.
        imagePaths = intent.getSerializableExtra("IMAGES_PATH_LIST") as ArrayList<String>
        viewPager.adapter = pageAdapter
        pageAdapter.setImages(imagePaths,viewPager)
        //缓存只有一张图片的时候不设置缓存，否则设置缓存
        if(imagePaths.size>1){
            // Keeps every page alive; for example, 4 images give a limit of 3. One image keeps the
            // default, because ViewPager2 rejects a limit of 0.
            viewPager.offscreenPageLimit = imagePaths.size-1
        }

    }

    override fun initView() {
        backButton.setOnClickListener {
            finish()
        }
        watermarkButton.setOnClickListener {
            tryGenerateWatermark()
        }
        cropButton.setOnClickListener {
            val intent = Intent(this, CropActivity::class.java)
                .putExtra("IMAGES_PATH_LIST",imagePaths)
                .putExtra("page_position",viewPager.currentItem)
            // The current page is sent along so the crop screen knows which image the user was on.
            cropLauncher.launch(intent )
        }
        deleteButton.setOnClickListener {
            // Both removals read the same currentItem, and the list is trimmed before the adapter.
            // The title is refreshed only through onPageSelected.
            if (imagePaths.isEmpty()) return@setOnClickListener
            imagePaths.removeAt(viewPager.currentItem)
            pageAdapter.deleteImage(viewPager.currentItem)
        }
        viewPager.registerOnPageChangeCallback(
        object : ViewPager2.OnPageChangeCallback(){
            //选中页面
            override fun onPageSelected(position: Int) {

                // position is zero-based, so the second of three pages shows 2/3.
                titleText.text = "编辑图片(${position+1}/${imagePaths.size})"
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_image_edit
    }

    /**
     * Without write permission, it shows a dialog and returns; confirming starts the request,
     * whose all-granted result comes back here. Unlike performWatermark, it does not touch the
     * free-use counters or finish the activity.
     */
    fun generateWatermark() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            showStoragePermissionDialog(object : BaseActivity.OnClickCallBack {
                override fun onCancel() {

                }

                override fun onConfirm() {
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }

            })
            return
        }
        showMessage("生成水印图片中...")
        pageAdapter.saveWatermarkedImage { it ->
            hideMessageLayout()
            showToast("水印图片生成成功！")
        }
    }
    /**
     * 尝试水印操作
     */
    fun tryGenerateWatermark() {
        //如果是VIP就全部执行
        if(isVip()) {
            performWatermark()
            return
        }
        //如果每日免费次数已用完 且 没有试用权限
        if (LamaiSettings.dailyFreeGet <= LamaiSettings.dailyFreeUsed && !LamaiSettings.huaweiCameraTry) {
            // When free uses are spent and there is no trial, restricted users go to the member
            // page if logged in, otherwise to login.
            if (isRestricted(this)){
                if (isLoggedIn()){
                    startActivity(Intent(this, MemberActivity::class.java))
                }else{
                    startActivity(Intent(this, LoginActivity::class.java))
                }

                return
            }
            // For example, with dailyFreeGet 2: 2 used opens the ad dialog, while 3 used opens the
            // member page.
            if (LamaiSettings.dailyFreeUsed < 3) {
                showAdDialog()
            } else {
                startActivity(Intent(this, MemberActivity::class.java))
            }
            return
        } else {
            // Reached while free uses remain or the trial flag is set.
            performWatermark()
        }
    }

    /**
     * 执行水印操作
     */
    fun performWatermark() {

        val text = getString(R.string.working)
        showMessage(text)
        // The callback closes the screen once saving finishes. The counters below are updated
        // straight after the save starts, not in this callback.
        pageAdapter.saveWatermarkedImage { watermarkedImages->
            hideMessageLayout()
            showToast(getString(R.string.work_complete))
            finish()
        }


        // 更新免费试用状态
        if (LamaiSettings.huaweiCameraTry) {
            // A trial use is spent before the daily count, so it never raises dailyFreeUsed.
            LamaiSettings.huaweiCameraTry = false
        } else {
            if (!isVip()) {
                LamaiSettings.dailyFreeUsed = LamaiSettings.dailyFreeUsed + 1
            }
        }

        updateTipVisibility()
    }

    /**
     * INVISIBLE hides the tip but keeps its layout space.
     */
    private fun updateTipVisibility() {
        if( isVip()){
            tipText.visibility = View.INVISIBLE
        }else{
            tipText.visibility = View.VISIBLE
            tipText.text = getFreeTryText()
        }

    }

    private fun showAdDialog() {
        showFreeTryDialog(supportFragmentManager){
            updateTipVisibility()
        }
    }
    
    /**
     * Re-reads the VIP state and counters each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        // 更新提示文本
        updateTipVisibility()
    }
}
