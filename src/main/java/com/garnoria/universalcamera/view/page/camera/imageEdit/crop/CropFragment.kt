/*
 * Shows an image for cropping and rotating, and produces the edited file. initViews loads the
 * image with Glide. On each layout change of the preview it marks the fragment initialized and
 * passes the preview size to cropView. rotateImage and setImagePath reload the preview through a
 * rotation transform that follows rotationAngle. cropImage reads rotationAngle, isInitialized and
 * cropView's selection, decodes the file, rotates it, then cuts out the selection, and hands the
 * saved path, or the unchanged path, to its callback.
 */
package com.garnoria.universalcamera.view.page.camera.imageEdit.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseFragment
import com.garnoria.universalcamera.view.widget.CustomCropView

import app.image.BitmapUtil

import logging.Logger

import transform.RotateTransformation

class CropFragment(private var imagePath:String = "", private val viewPager: ViewPager2? = null) : BaseFragment() {
    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.rootLayout) as ConstraintLayout }
    private val previewImage: ImageView by lazy {
        findViewById(R.id.imageView) as ImageView
    }
    val cropView: CustomCropView by lazy {
        findViewById(R.id.crop_view) as CustomCropView
    }
    /**
     * Always a multiple of 90: it starts at 0, setImagePath resets it to 0 and rotateImage adds
     * 90. It is never wrapped, so the checks use %360; for example, 450 counts as a quarter turn.
     */
    private var rotationAngle = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_crop
    }

    override fun initViews() {
        // Insets the preview on all four sides by cropView's boundaryPadding, truncated to whole
        // pixels.
        previewImage.setPadding(cropView.boundaryPadding.toInt(),
            cropView.boundaryPadding.toInt(),
            cropView.boundaryPadding.toInt(),
            cropView.boundaryPadding.toInt()
        )

        Glide.with(this)
            .load(imagePath)
            .into(previewImage)
        // Fires on every layout change, not only the first, and each time resizes the crop area to
        // the preview's current size.
        previewImage.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            isInitialized=true
            cropView.setImageSize(previewImage.width, previewImage.height)
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
    }

    /**
     * Stays false until the preview has been laid out once, and cropImage does not treat a
     * selection as real before then.
     */
    private var isInitialized=false

    fun cropImage(callBack: (String) -> Unit) {
        // Work is needed only for a real selection after layout or an angle that is not a whole
        // turn. For example, after four rotations the angle is 360 and 360%360 == 0, so with a
        // full selection the path is logged and returned as is.
        if (!(isInitialized&&!cropView.isSelectionFullImage() ||rotationAngle%360!=0)) {
            Logger.info("裁剪区域未设置")
            callBack.invoke(imagePath)
            return
        }
        Logger.info("裁剪图片:hasInit=$isInitialized,isAllRangeRect=${cropView.isSelectionFullImage()},rotationAngle=$rotationAngle")
        // Decodes the full file at its own size; rotation and crop run on this bitmap, not on the
        // preview.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        var rotationBitmap:Bitmap?=null
        if(rotationAngle%360!=0){
            val matrix = Matrix()
            matrix.postRotate(rotationAngle.toFloat())
             // For 90 or 270 degrees the result has width and height swapped, so the crop below
             // maps onto this rotated bitmap's size.
             rotationBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        }
        if (!cropView.isSelectionFullImage()) {
            // Crops the rotated bitmap when there is one, so the selection made on the rotated
            // preview lines up.
            val newBitmap = rotationBitmap ?: bitmap

            val rect = cropView.mapToBitmap(newBitmap.width, newBitmap.height)
            // Clamp the crop area so it stays inside the bitmap
            val width =
                if ((rect.left.toInt() + rect.width().toInt()) > newBitmap.width) (newBitmap.width - rect.left.toInt()) else rect.width().toInt()
            // Same clamp as the width. For example, a bitmap 1000 pixels tall with rect.top 900
            // and height 150 gives 900+150 = 1050 > 1000, so the height becomes 100. Offsets are
            // truncated by toInt first.
            val height =
                if ((rect.top.toInt() + rect.height().toInt()) > newBitmap.height) (newBitmap.height - rect.top.toInt()) else rect.height().toInt()
            // rotationBitmap is reused to hold the final result, whether or not a rotation
            // happened.
            rotationBitmap = Bitmap.createBitmap(
                newBitmap,
                rect.left.toInt(),
                rect.top.toInt(),
                width,
                height,
                null,
                true
            )
        }
        // If neither step produced a bitmap, the original file is passed back.
        if(rotationBitmap==null){
            callBack.invoke(imagePath)
            return
        }
        BitmapUtil.saveToPictures(requireContext(), rotationBitmap) { callBack.invoke(it) }
    }

    // 加载带有旋转效果的图片
    private fun loadImage() {
        // Only the preview is rotated here, and the file stays untouched until cropImage. Both
        // listener methods return false, so Glide goes on with its normal handling and the result
        // still lands in previewImage.
        Glide.with(this)
            .load(imagePath)
            .transform(RotateTransformation(rotationAngle))
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

            })
            .into(previewImage)
    }

    fun setImagePath(newPath: String) {
        imagePath = newPath
        // The new image starts unrotated; isInitialized and the crop selection are left as they
        // are.
        rotationAngle=0
        loadImage()

    }

    fun resetCropView(){
        // Does the same resize as the layout listener, without touching isInitialized.
        cropView.setImageSize(previewImage.width,previewImage.height)
    }

    // 旋转图片
    fun rotateImage() {
        // Each call adds a quarter turn and reloads the preview with the new angle.
        rotationAngle += 90
        loadImage()
    }

    override fun onResume() {
        super.onResume()
    }
}
