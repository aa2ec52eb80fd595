/*
 * Displays a clock-in watermark that inflates a fixed layout into this view and fills its text
 * rows from a ClickInEditData. setData is the single entry point: it hands each field to a small
 * setter, and every setter formats one string and passes it to setValueOrHide along with that
 * field's isChecked flag. After the field rows, setData rebuilds the custom watermark group from
 * the data's list. All child views are found lazily, so none of them may be read before the
 * constructor has inflated the layout.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkLatlogData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView

class Scene1LayoutView : BaseClockInLayoutView {

    /**
     * Kept from the constructor and used as the context for every custom watermark view that
     * setData builds.
     */
    private val context2: Context

    /**
     * Because inflate is called with this as root and attachToRoot true, it returns this view
     * itself. Lookups through layoutView and plain findViewById therefore reach the same children.
     */
    private lateinit var layoutView: View

    /**
     * Each lookup runs on first access, which must come after the constructor sets layoutView;
     * reading a field earlier throws because layoutView is still uninitialized.
     */
    private val mIvShootingType: ImageView by lazy {
        layoutView.findViewById(R.id.ivIcon)
    }
    private val mGroupBaseInfo: LinearLayout by lazy {
        layoutView.findViewById(R.id.groupBaseInfo)
    }
    private val mValuePhoneModel: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.tvPhoneModel)
    }
    private val mValueLatitude: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.tvLatitude)
    }
    private val mValueLongitude: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.tvLongitude)
    }
    private val mValueAddress: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.address)
    }
    private val mValueDate: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.date)
    }
    private val mValueAltitude: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.tvLocAltitude)
    }
    private val mValueWhether: MultiShadowTextView by lazy {
        layoutView.findViewById(R.id.tvWeather)
    }


    /**
     * 自定义组
     */
    private val mGroupCustomWatermark1: LinearLayout by lazy {
        findViewById(R.id.groupCustomWatermark)
    }

    constructor(context: Context) : super(context) {
        this.context2 = context
        // Attaching to this adds the inflated views as children of this view, which the lazy
        // lookups depend on.
        layoutView = LayoutInflater.from(context).inflate(R.layout.widget_watermark1_clock_in, this, true)
    }


    /**
     * Uses GONE rather than INVISIBLE, so a hidden row takes no space. A hidden row also keeps
     * whatever text it had before.
     */
    private fun setValueOrHide(view: TextView, content: String, isShow: Boolean) {
        if (isShow) {
            view.text = content
            view.visibility = View.VISIBLE
        } else view.visibility = View.GONE
    }

    /**
     * Every field row is shown or hidden by its own isChecked flag. The custom group is cleared
     * first, so calling this again rebuilds the group instead of appending duplicates.
     */
    override fun setData(data: ClickInEditData) {
        setDate(data.date)
        setAddress(data.address)
        setWeather(data.weather)
        setLatitude(data.latitude)
        setPhoneModel(data.phoneModel)
        setAltitude(data.altitude)
        mGroupCustomWatermark1.removeAllViews()
        // Visibility follows the list size, not the checked entries. A nonempty list with nothing
        // checked leaves the group visible but empty.
        if (data.customMarkListData.size > 0) {
            mGroupCustomWatermark1.visibility = View.VISIBLE
            for (mCustomMarkInfo in data.customMarkListData) {
                // A view is created and filled for every entry, but only checked entries are added
                // to the group.
                val customWaterMarkLayoutView = CustomWaterMarkLayoutView(context2)
                customWaterMarkLayoutView.setData(mCustomMarkInfo)
                customWaterMarkLayoutView.setTextSize(15f)
                if (mCustomMarkInfo.isChecked)
                    mGroupCustomWatermark1.addView(customWaterMarkLayoutView)
            }
        } else mGroupCustomWatermark1.visibility = View.GONE
    }

    private fun setAddress(data: MarkAddressData) {
        // Falls back to body when addressName is empty. For example, addressName "" with body
        // "Main St" gives the label, a full-width colon, then "Main St".
        setValueOrHide(mValueAddress, "${data.labelTitle}：${data.addressName.ifEmpty { data.body }}", data.isChecked)
    }

    private fun setWeather(data: MarkWeatherData) {
        setValueOrHide(mValueWhether, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setDate(data: MarkDateData) {
        // Joins year, 年, month, 月 and day, with nothing after the day.
        setValueOrHide(mValueDate, "${data.year}${"年"}${data.month}${"月"}${data.day}", data.isChecked)
    }


    private fun setLatitude(data: MarkLatlogData) {
        // Both coordinate rows follow one isChecked flag. The mValueLatitude view shows the
        // longitude with an E suffix, and mValueLongitude shows the latitude with an N suffix,
        // whatever the sign of the number.
        setValueOrHide(mValueLatitude, "经度：${data.longitude}°E", data.isChecked)
        setValueOrHide(mValueLongitude, "纬度：${data.latitude}°N", data.isChecked)
    }

    private fun setAltitude(data: MarkTitleBodyData) {
        setValueOrHide(mValueAltitude, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    private fun setPhoneModel(data: MarkTitleBodyData) {
        setValueOrHide(mValuePhoneModel, "${data.labelTitle}：${data.body}", data.isChecked)
    }

    /**
     * Attaches to the base info group only, so taps on the custom watermark rows do not invoke the
     * listener.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener {
            listener()
        }
    }

}
