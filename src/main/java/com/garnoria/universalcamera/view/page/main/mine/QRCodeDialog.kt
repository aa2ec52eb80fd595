/*
 * Shows a centered, dimmed dialog with a QR code for the contact string from GlobalData, and
 * passes the bitmap to a callback supplied by the caller when Save is tapped. initViews builds the
 * bitmap once through createQrCode and shares it between the image view and the save handler.
 * setupWindow sizes the window from dimension resources and makes the dialog cancelable. If
 * saveCallback is not set before Save is tapped, Save only dismisses the dialog.
 */
package com.garnoria.universalcamera.view.page.main.mine

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseDialogFragment
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

class QRCodeDialog : BaseDialogFragment() {
    private val titleView by lazy { findViewById<TextView>(R.id.title_tv) }
    private val qrImageView by lazy { findViewById<ImageView>(R.id.qr_image_tv) }
    private val saveButton by lazy { findViewById<TextView>(R.id.save_tv) }
    private val closeButton by lazy { findViewById<ImageView>(R.id.close_iv) }

    /**
     * Receives the bitmap as displayed, which is null if encoding failed; the dialog dismisses
     * right after calling it.
     */
    var saveCallback: ((Bitmap?) -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_qrcode

    override fun initViews() {
        // Falls back to a fixed literal when the initialize data or its contact is null, so
        // encoding always gets non-null content.
        val contact = GlobalData.initializeData?.contact ?: "123"
        val width = 143
        val height = 143
        val qrCodeBitmap = createQrCode(contact, width, height)
        qrImageView.setImageBitmap(qrCodeBitmap)
        saveButton.setOnClickListener {
            saveCallback?.invoke(qrCodeBitmap)
            dismiss()
        }
        closeButton.setOnClickListener { dismiss() }
    }

    /**
     * Asks QRCodeWriter for a width×height module matrix, then paints it pixel by pixel; a 143×143
     * code takes 20449 setPixel calls. Returns null if the writer throws WriterException.
     */
    fun createQrCode(content: String, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val hints = HashMap<EncodeHintType, Any>().apply {
                // Setting the charset lets text outside ZXing's default Latin-1 range be encoded.
                this[EncodeHintType.CHARACTER_SET] = "UTF-8"
            }

            val writer = QRCodeWriter()
            val matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints)

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // A true cell is a dark module.
                    val color = if (matrix[x, y]) Color.BLACK else Color.WHITE
                    bitmap.setPixel(x, y, color)
                }
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return bitmap
    }

    override fun initData() {

    }

    override fun setupWindow(window: Window?) {
        // Replaces the default window background with a transparent one, so only the layout's own
        // drawing shows.
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.attributes.width = resources.getDimension(R.dimen.sw_264).toInt()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
        // Dims the content behind by 30 percent; this only takes effect because FLAG_DIM_BEHIND is
        // set above.
        window.setDimAmount(0.3f)
        window.attributes.height = resources.getDimension(R.dimen.sw_336).toInt()
        window.attributes.gravity = Gravity.CENTER
        isCancelable = true
    }
}
