/*
 * A watermark-editor row for a logo: the switch, the icon and the value text all lead to the
 * single-image album picker, and the returned path is stored as the item's body. The picker result
 * goes through the activity-result launcher, which writes into markData, notifies the callback and
 * redraws the row. bind must run before any click or result, because the callback is handed
 * markData!!.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.page.camera.album.AlbumPickActivity

class EditLogoUnitLayoutView(val activity: BaseActivity) : ConstraintLayout(activity) {
    private var rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_unit_layout_edit_custom_logo, this, true)
    private val mSwitchCompat by lazy { rootView.findViewById<SwitchCompat>(R.id.unit_logo_switch_compat) }
    private val mIvIcon by lazy { rootView.findViewById<ImageView>(R.id.unit_logo_iv_icon) }
    private val mValueName by lazy { rootView.findViewById<TextView>(R.id.unit_logo_name_text) }
    private val mValueData by lazy { rootView.findViewById<TextView>(R.id.unit_logo_value_text) }

    var markData: MarkTitleBodyData? = null
    private var callBack:(MarkTitleBodyData)->Unit={}
    /**
     * True only while a pick started from the switch is pending, so that a returned image also
     * turns the item on; it is cleared after every result, cancels included.
     */
    private var enableOnPick = false
    /**
     * This registers during construction, and the androidx result API requires registration before
     * the activity reaches STARTED, so the view has to be built early.
     */
    private val resultLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // If the extra is missing, the path is "", which replaces any earlier body.
            val dataPath=it.data?.getStringExtra("IMAGE_PATH")?:""
            markData?.body=dataPath
            // Example: the switch is tapped on with an empty body, and "/a.jpg" comes back, so
            // isChecked becomes true; picks started from the icon or the value text leave
            // isChecked as it was.
            if (enableOnPick && dataPath.isNotBlank()) {
                markData?.isChecked = true
            }
            callBack(markData!!)
            refreshViews()
        }
        enableOnPick = false
    }
    init {
        mSwitchCompat.setOnClickListener {
            // The switch has already toggled by the time the click fires, so isChecked true here
            // means the user is turning it on.
            if ((markData?.body?.isBlank() == true)  && (mSwitchCompat.isChecked  == true)) {
                enableOnPick = true
                resultLauncher.launch(
                    Intent(activity, AlbumPickActivity::class.java)
                        .putExtra("is_single", true)
                )
                // This undoes the toggle so the switch stays off until an image arrives;
                // refreshViews later sets it from isChecked.
                mSwitchCompat.isChecked = false
            } else {
                // 这里只处理点击逻辑
                markData?.isChecked = mSwitchCompat.isChecked
                callBack(markData!!)
            }
        }


        mValueData.setOnClickListener {
            resultLauncher.launch(
                Intent(activity, AlbumPickActivity::class.java)
                    .putExtra("is_single", true)
            )
        }
        mIvIcon.setOnClickListener {
            resultLauncher.launch(
                Intent(activity, AlbumPickActivity::class.java)
                    .putExtra("is_single", true)
            )
        }
    }

    fun bind(data: MarkTitleBodyData, callBack:(MarkTitleBodyData)->Unit) {
        this.callBack = callBack
        this.markData = data

        refreshViews()
    }

    private fun refreshViews() {
        // The body string also serves as the image source for the icon.
        Glide.with(mIvIcon).load(markData?.body).into(mIvIcon)
        mSwitchCompat.isChecked = markData?.isChecked ?: false
        // Only the hint changes; the value text itself is never set in this row.
        if (markData?.body?.isEmpty() == true){
            mValueData.hint="点击可编辑"
        }else{
            mValueData.hint=""
        }
    }

}
