/*
 * Fills the second clock-in watermark layout from a ClickInEditData. The constructor inflates
 * view_clockin_layout_2 into this view. setData writes the time, date and address into their text
 * views, hiding each one whose isChecked flag is off, then rebuilds the custom watermark rows.
 * Child views are found lazily on first use, so the lookups happen only after init has inflated
 * the layout. Callers receive base-info clicks through setOnClickListener.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

import java.util.ArrayList

class Common2LayoutView(val context11: Context) : BaseClockInLayoutView(context11) {

    /**
     * layoutView is this view itself, because inflate returns the root when attachToRoot is true.
     * These lookups therefore search the inflated children.
     */
    private val mGroupBaseInfo by lazy { layoutView.findViewById<ConstraintLayout>(R.id.baseInfoGroup) }
    private val mValueTime by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.timeValue) }
    private val mValueDate by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.dateValue) }
    private val mValueAddress by lazy { layoutView.findViewById<MultiShadowTextView>(R.id.addressValue) }
    private val mGroupCustomInfo by lazy { layoutView.findViewById<LinearLayout>(R.id.customInfoGroup) }

    private lateinit var layoutView: View

    init {
        // This runs after the property declarations above. That order works because the lazy
        // lookups read layoutView only on first access, which comes later from setData or
        // setOnClickListener.
        layoutView = LayoutInflater.from(context11).inflate(R.layout.view_clockin_layout_2, this, true)
    }

    /**
     * This searches from this view directly rather than through layoutView; both reach the same
     * inflated children.
     */
    private val mGroupCustomWatermark1 by lazy { findViewById<LinearLayout>(R.id.customWatermarkGroup) }

    /**
     * When hiding, the old text is left in place, and GONE also gives up the view's space in the
     * layout.
     */
    private fun setTextOrHide(textView: TextView, text: String, show: Boolean) {
        if (show) {
            textView.text = text
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    private fun setTime(date: MarkDateData) {
        // Hour and minute are joined as given, with no padding added here: 08 and 30 give 08:30.
        setTextOrHide(
            mValueTime,
            "${date.hour}:${date.minute}",
            date.isChecked
        )
    }

    /**
     * This shares date.isChecked with setTime, so the time and date views show or hide together.
     */
    private fun setDate(date: MarkDateData) {
        setTextOrHide(
            mValueDate,
            "${date.year}年${date.month}月${date.day}日 ${date.weekday}",
            date.isChecked
        )
    }

    /**
     * body is used when addressName is empty, so an empty name with body X shows X. Visibility
     * follows only address.isChecked.
     */
    private fun setAddress(address: MarkAddressData) {
        setTextOrHide(
            mValueAddress,
            address.addressName.ifEmpty { address.body },
            address.isChecked
        )
    }

    private fun setCustomInfoVisible(customMarkListData: ArrayList<MarkTitleBodyData>) {

    }

    override fun setData(data: ClickInEditData) {
        setDate(data.date)
        setTime(data.date)
        setAddress(data.address)
        // The group is cleared first so that repeated setData calls do not stack rows left from
        // earlier data.
        mGroupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.isNotEmpty()) {
            mGroupCustomWatermark1.visibility = View.VISIBLE
            // Every entry gets a CustomWaterMarkLayoutView built and filled, but only checked
            // entries are attached. A non-empty list with none checked leaves the group visible
            // with no children.
            data.customMarkListData.forEachIndexed { _, it ->
                val customWaterMarkLayoutView = CustomWaterMarkLayoutView(context11)
                customWaterMarkLayoutView.setData(it)
                if (it.isChecked) {
                    mGroupCustomWatermark1.addView(customWaterMarkLayoutView)
                }
            }
        } else {
            mGroupCustomWatermark1.visibility = View.GONE
        }
    }

    /**
     * Because this takes a Kotlin lambda, it is an overload separate from View.setOnClickListener.
     * It wires only the base info group, not this whole view or the custom rows.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener { listener.invoke() }
    }

}
