/*
 * Shows an image with watermark views layered on it in an overlay layout, and merges that overlay
 * into the image to save it to the album. The preset watermark is pinned at bottom-start and can
 * be dragged. A second view at bottom-end is filled from GlobalData.antiFakeEditData. A short tap
 * on either view opens BaseEditActivity, and an OK result rebuilds the preset in the overlay.
 * onPostViewCreated and onResume both place the two views, and onResume clears the overlay first
 * so they don't stack. Saving draws the overlay at the image's pixel size, lays it over the
 * decoded image and writes a JPEG off the main thread.
 */
package com.garnoria.universalcamera.view.page.camera.imageEdit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.base.BaseFragment
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.WaterMarkModelData
import com.garnoria.universalcamera.view.page.camera.tabledialog.WaterMarkModelDialog
import com.garnoria.universalcamera.view.page.camera.watermark.BaseEditActivity
import com.garnoria.universalcamera.view.widget.watermarking.RightBottomWaterMarkingLayoutView
import app.common.CoroutineLauncher
import app.image.BitmapUtil
import java.io.File
import logging.Logger
import app.watermark.WatermarkLayoutManager

/**
 * imagePath can change later through updateImagePath. viewPager is optional and is used only to
 * stop paging while a watermark is being dragged.
 */
class ImageWMCreateFragment(var imagePath: String = "", val viewPager:ViewPager2? = null) : BaseFragment() {
	
	/**
	 * 预览
	 */
	val rootLayout by lazy { findView(R.id.layout_page_create_watermark_image_root) as ConstraintLayout }
	val previewImage by lazy { findView(R.id.layout_page_create_watermark_image_iv) as ImageView }
	private val overlayLayout by lazy { findView(R.id.layout_page_create_watermark_image_preview_root) as ConstraintLayout }
	var dialog: WaterMarkModelDialog? = null
	
	/**
	 * This bottom-end view is created once and reused, so every add and remove works on the same
	 * instance.
	 */
	private val watermarkPreset by lazy { RightBottomWaterMarkingLayoutView(getBaseActivity()) }
	private val presetFactory by lazy { WatermarkLayoutManager(getBaseActivity()) }
	/**
	 * 用于跳到预设水印编辑页面
	 */
	private val onWatermarkPresetResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		// Runs when BaseEditActivity returns, whether it was opened from the preset or the
		// bottom-end view, and only acts on RESULT_OK.
		if (it.resultCode == Activity.RESULT_OK) {
			//获取当前选中的预设水印视图
			getBaseWatermark()
			getWatermarkView().setData(GlobalData.antiFakeEditData)
			//更新之前替换,防止多次创建水印编辑标签
			if (overlayLayout.childCount > 0) {
				// Index 0 is the preset, because placeBaseWatermark inserts at 0 and
				// initWatermarkPresetView appends after it.
				overlayLayout.removeViewAt(0)
			}
			placeBaseWatermark()
		}
	}
	
	/**
	 * 拖动水印
	 */
	@SuppressLint("ClickableViewAccessibility")
	private fun bindDrag() {
		// These locals are captured by the listener, so the offsets set on DOWN are still there
		// for the MOVE events that follow.
		var dX = 0f
		var dY = 0f
		var currentDragTime = 0L
		getBaseWatermark().setOnTouchListener { view, event ->
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					currentDragTime = System.currentTimeMillis()
					// The overlay may be rotated, so the screen axes are swapped or negated to
					// match its local axes. For example, at 90 with view.x 100 and rawY 500, dX is
					// -400. Moving to rawY 560 gives newX 160, which is 60 along the overlay's x.
					when (overlayLayout.rotation.toInt()) {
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
					//阻止多页面滑动
					viewPager?.isUserInputEnabled = false
					// Returning true consumes DOWN, so this listener also receives the MOVE and UP
					// events that follow.
					true
				}
				
				MotionEvent.ACTION_MOVE -> {
					var newX = when (overlayLayout.rotation.toInt()) {
						90 -> event.rawY + dX
						180 -> -event.rawX + dX
						270 -> dX - event.rawY
						else -> event.rawX + dX
					}
					var newY = when (overlayLayout.rotation.toInt()) {
						90 -> dY - event.rawX
						180 -> -event.rawY + dY
						270 -> event.rawX + dY
						else -> event.rawY + dY
					}
					// 移动限制在父布局范围内
					if (newX < 0f) newX = 0f
					// The left edge is clamped before the right edge. A view wider than the
					// overlay therefore ends up at a negative x.
					if (newX + view.width > overlayLayout.width) newX = (overlayLayout.width - view.width).toFloat()
					if (newY < 0f) newY = 0f
					if (newY + view.height > overlayLayout.height) newY = (overlayLayout.height - view.height).toFloat()
					// A zero duration puts the view at the new spot at once, with no visible
					// animation.
					view.animate().x(newX).y(newY).setDuration(0).start()
					true
				}
				
				MotionEvent.ACTION_UP -> {
					// Only the press time is checked, not the distance. Any release within 150 ms
					// opens the editor.
					if ((System.currentTimeMillis() - currentDragTime) < 150) {
						Logger.info("基础水印setOnClickListener")
						onWatermarkPresetResult.launch(Intent(getBaseActivity(), BaseEditActivity::class.java))
					}
					//允许多页面滑动
					viewPager?.isUserInputEnabled = true
					false
				}
				
				else -> {
					//允许多页面滑动
					viewPager?.isUserInputEnabled = true
					false
				}
			}
		}
	}
	
	override fun initViews() {
	}
	
	override fun getLayoutId(): Int {
		return R.layout.fragment_page_create_watermark_image
	}
	
	/**
	 * 初始化基础水印
	 */
	fun placeBaseWatermark() {
		//添加到覆盖层
		this.overlayLayout.addView(getBaseWatermark(), 0)
		// The cast works because addView into the ConstraintLayout above has already given the
		// view ConstraintLayout params.
		val layoutParams = getBaseWatermark().layoutParams as ConstraintLayout.LayoutParams
		layoutParams.height = WRAP_CONTENT
		layoutParams.width = WRAP_CONTENT
		layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
		layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		// The bottom margin is set only while a dialog is open. Otherwise the margin already on
		// the view is kept.
		if (dialog != null) {
			layoutParams.bottomMargin = resources.getDimension(R.dimen.sizing_page_create_camera_watermark_bottom_padding).toInt()
		}
		getBaseWatermark().layoutParams = layoutParams
		getBaseWatermark().setOnClickListener {
			Logger.info("基础水印setOnClickListener")
		}
		bindDrag()
	}
	
	/**
	 * 预设水印,有编辑页面
	 */
	private fun getBaseWatermark(): View {
		// Every caller goes through this method, so the view used is whatever the factory reports
		// as selected at the moment of the call.
		return getWatermarkPresetFactory().getSelectedLayoutView(getBaseActivity())
	}
	
	private fun initWatermarkPresetView() {
		// Appended after the preset, so the preset stays at index 0 for the removals elsewhere.
		overlayLayout.addView(getWatermarkView())
		val layoutParams = getWatermarkView().layoutParams as ConstraintLayout.LayoutParams
		layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
		layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		getWatermarkView().layoutParams = layoutParams
		getWatermarkView().setData(GlobalData.antiFakeEditData)
		getWatermarkView().setOnClickListener {
			Logger.info("右下角水印setOnClickListener")
			// The EDIT_TYPE extra of 1 marks a bottom-end edit. A tap on the preset opens the same
			// activity with no extra.
			onWatermarkPresetResult.launch(Intent(getBaseActivity(), BaseEditActivity::class.java).putExtra("EDIT_TYPE", 1))
		}
	}
	
	/**
	 * 重置底部布局间距,用于关闭预览水印
	 */
	private fun resetButtonLayoutMargin() {
		// Undoes the margins that resetButtonLayoutSize set, once the dialog closes.
		var layoutParams = getWatermarkView().layoutParams as ConstraintLayout.LayoutParams
		layoutParams.bottomMargin = 0
		getWatermarkView().layoutParams = layoutParams
		layoutParams = getBaseWatermark().layoutParams as ConstraintLayout.LayoutParams
		layoutParams.bottomMargin = 0
		getBaseWatermark().layoutParams = layoutParams
	}
	
	/**
	 * 调整底部布局大小,用于打开预览水印
	 */
	private fun resetButtonLayoutSize() {
		//设置覆盖层大小
		val layoutParams = overlayLayout.layoutParams
		// Fixes the overlay at its current measured size. If this runs before the first layout,
		// both values are 0.
		layoutParams.width = overlayLayout.width
		layoutParams.height = overlayLayout.height
		overlayLayout.layoutParams = layoutParams
		
		//调整水印布局位置
		var weatherLayoutParams = getWatermarkView().layoutParams as ConstraintLayout.LayoutParams
		weatherLayoutParams.bottomMargin = resources.getDimension(R.dimen.sizing_page_create_camera_watermark_bottom_padding).toInt()
		getWatermarkView().layoutParams = weatherLayoutParams
		weatherLayoutParams = getBaseWatermark().layoutParams as ConstraintLayout.LayoutParams
		weatherLayoutParams.bottomMargin = resources.getDimension(R.dimen.sizing_page_create_camera_watermark_bottom_padding).toInt()
		getBaseWatermark().layoutParams = weatherLayoutParams
	}
	
	override fun onPostViewCreated() {
		super.onPostViewCreated()
		//刷新点击数据
		GlobalData.refreshClickInDataTime()
		// Glide loads the image asynchronously. previewImage() sets the URI directly instead.
		Glide.with(this).load(this.imagePath).into(previewImage)
		placeBaseWatermark()
		initWatermarkPresetView()
	}
	
	fun getBaseActivity(): BaseActivity {
		return this.activity as BaseActivity
	}
	
	fun getWatermarkPresetFactory(): WatermarkLayoutManager {
		return presetFactory
	}
	
	fun getWatermarkView(): RightBottomWaterMarkingLayoutView {
		return watermarkPreset
	}
	
	/**
	 * 保存水印
	 * @param callback 添加水印后的图片地址
	 */
	fun saveWM(callback:(String)->Unit){
		saveWatermarkImage {
			callback(it)
		}
	}
	
	/**
	 * 添加水印
	 */
	fun addWM(){
		// The callback is attached after show. The overlay is resized and dialog is assigned only
		// after that, so placeBaseWatermark sees dialog as non-null only after this method
		// returns.
		val watermarkDialog = WaterMarkModelDialog()
		watermarkDialog.show(getBaseActivity())
		watermarkDialog.setCallBack(object : WaterMarkModelDialog.CallBack {
			override fun checkWaterMark(data: WaterMarkModelData) {
				//移除预览水印
				if (overlayLayout.childCount > 0) {
					overlayLayout.removeViewAt(0)
				}
				placeBaseWatermark()
			}
			
			override fun onDestroy() {
				//重置预览页
				resetButtonLayoutMargin()
				// With dialog null, later calls to placeBaseWatermark no longer add the bottom
				// margin.
				dialog = null
			}
		})
		resetButtonLayoutSize()
		dialog = watermarkDialog
	}
	
	override fun onResume() {
		super.onResume()
		//防止水印重复叠加
		if(overlayLayout.childCount>0){
			// This also removes the views added in onPostViewCreated. Both watermarks are then
			// added again from scratch.
			overlayLayout.removeAllViews()
		}
		placeBaseWatermark()
		initWatermarkPresetView()
		Logger.info("onResume")
	}
	
	/**
	 * 预览图片
	 */
	fun previewImage(){
		previewImage.setImageURI(Uri.fromFile(File(imagePath)))
	}
	
	/**
	 * 保存水印
	 * @param callBack (String) -> Unit
	 */
	fun saveWatermarkImage(callBack:(String)->Unit){
		// If both decoders return null, reading the bitmap's width below throws.
		val bitmap = BitmapUtil.decodeRotated(imagePath) ?: BitmapFactory.decodeFile(imagePath)
		// Sets the bottom-end view's visibility before capture, so a disabled view is not drawn
		// into the saved image. It is shown again right after the overlay step.
		updateWatermarkVisibility()
		//水印图片
		val bitmapWatermark =
			BitmapUtil.captureView(overlayLayout, bitmap.width, bitmap.height)
		//合成后的图片
		val bitmapWithWatermark = BitmapUtil.overlay(bitmap, bitmapWatermark)
		//可能已经被设置为隐藏
		getWatermarkView().visibility = View.VISIBLE
		// The JPEG is written on the IO dispatcher and the result is handled on main. On failure
		// only the loading view is hidden and a toast is shown. On success the caller gets the
		// saved path.
		CoroutineLauncher.launchOnIo {
			val file = ImageUtils.save2Album(bitmapWithWatermark, Bitmap.CompressFormat.JPEG)
			CoroutineLauncher.launchOnMain {
				if (file != null) {
					callBack(file.path)
				} else {
					hideLoading()
					showToast(activity?.getString(R.string.save_failed))
				}
			}
		}
	}
	
	private fun updateWatermarkVisibility() {
		val antiFakeEditData = GlobalData.antiFakeEditData
		val antiFake = antiFakeEditData?.antiFake
		//没有开启右下角,没有预设,就不显示右下角水印
		if (null == antiFake || !antiFake.isOpen) {
			if (antiFakeEditData == null) {
				getWatermarkView().visibility = View.GONE
				return
			}
			val watermark = antiFakeEditData.watermark
			if (null == watermark || !watermark.isOpen) {
				getWatermarkView().visibility = View.GONE
				return
			}
		}
		getWatermarkView().visibility = View.VISIBLE
	}
	
	fun updateImagePath(newPath:String){
		// Only stores the path. The preview changes only after previewImage() or Glide loads it
		// again, and the next save reads from the new path.
		this.imagePath = newPath
	}
}
