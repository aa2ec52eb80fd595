/*
 * Shows one address entry of the watermark editor as a row with a title, a switch and a tappable
 * value. Tapping the value opens MapActivity through a result launcher registered on the host
 * activity. An OK result copies the picked address and coordinates into the shared
 * WKApplication.clickInEditData, rebinds the row to that object, reports it through the callback
 * and saves it with GlobalData. bind supplies the data and callback that the click handlers read,
 * so a switch click before bind fails on the non-null assertion.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.view.page.map.MapActivity
import com.wz.location.map.model.AddressData

class EditAddressUnitLayoutView(private val activity: BaseActivity) :
    ConstraintLayout(activity) {
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_edit_body_unit_list_item, this, true)
    private val mSwitchCompat by lazy { rootView.findViewById<SwitchCompat>(R.id.id_switch) }
    private val mValueName by lazy { rootView.findViewById<TextView>(R.id.id_tv_name) }
    private val mValueData by lazy { rootView.findViewById<TextView>(R.id.id_tv_data) }
    private var addressData: MarkAddressData? = null
    private var callback: ((MarkAddressData) -> Unit) = {}
    /**
     * Registered while the view is being built, because the activity result API accepts
     * registrations only before the host activity is started.
     */
    private val mapLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onAddressResult(it) }

    init {
        mSwitchCompat.setOnClickListener(::onSwitchClick)
        mValueData.setOnClickListener(::onValueClick)
    }

    private fun onSwitchClick(v: View) {
        // Writes the toggle into the bound object itself, so the callback gets that same instance,
        // not a copy.
        addressData?.isChecked = mSwitchCompat.isChecked
        callback.invoke(addressData!!)
    }

    private fun onValueClick(v: View) {
        mapLauncher.launch(Intent(activity, MapActivity::class.java))
    }

    private fun onAddressResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.resultCode == Activity.RESULT_OK) {
                val addressResult = result.data?.getSerializableExtra("address_data") as AddressData
                // Results go into the global edit data, not into whatever object bind supplied.
                WKApplication.clickInEditData.let { data ->
                    data.address.let {
                        it.addressName = addressResult.addressName
                        it.province = addressResult.province
                        it.city = addressResult.city
                        it.area = addressResult.district
                        // A missing city code is stored as an empty string.
                        it.cityCode = addressResult.cityCode ?: ""
                    }
                    data.latitude.let {
                        it.latitude = addressResult.latitude
                        it.longitude = addressResult.longitude
                    }
                    // From here on, the row and later switch clicks work on the global address
                    // object.
                    addressData = data.address
                    refresh()
                    callback.invoke(addressData!!)
                    // Saved only after the callback has seen the new values.
                    GlobalData.saveClockInEditData(data)
                }
            }
        }
    }

    fun refresh() {
        mValueName.text = addressData?.labelTitle ?: ""
        // A non-editable entry is forced on, dimmed to half opacity and disabled, whatever its
        // stored flag says.
        if (addressData?.canEdit == false) {
            mSwitchCompat.alpha = 0.5F
            mSwitchCompat.isEnabled = false
            mSwitchCompat.isChecked = true
        } else {
            mSwitchCompat.isChecked = addressData?.isChecked ?: false
        }
        // An empty name shows the hint and clears any earlier text.
        if (addressData?.addressName?.isEmpty() == true) {
            mValueData.hint = "点击可编辑"
            mValueData.text = ""
        } else {
            mValueData.text = addressData?.addressName
        }
    }

    fun bind(data: MarkAddressData, callBack: (MarkAddressData) -> Unit) {
        // Both fields are set before refresh, so the first render uses the new data.
        callback = callBack
        addressData = data
        refresh()
    }
}
