/*
 * Renders a logistics-themed clock-in watermark from a ClickInEditData snapshot: setData passes
 * each section to a setter, and every setter goes through setTextOrHide to fill in or hide one
 * inflated text view. Child views are looked up lazily on first use, after inflation in the
 * constructor has attached the layout to this view. Custom watermark entries are rebuilt on every
 * setData call, and clicks are exposed only for the base-info group.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView
import com.garnoria.universalcamera.view.widget.watermarking.CustomWaterMarkLayoutView
import logging.Logger

class Logistics1LayoutView(private val context:Context) : BaseClockInLayoutView(context) {
    /**
     * Inflating with attachToRoot true returns the root passed in, so this field refers to this
     * view itself, and later lookups search the inflated children.
     */
    private val layoutView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_logistics_1, this, true)
    private val mGroupBaseInfo: LinearLayout by lazy {
        layoutView.findViewById<LinearLayout>(R.id.litt_clock_in_base_info)
    }
    private val mValueTheme: TextView by lazy {
        layoutView.findViewById<TextView>(R.id.litt_clock_in_theme)
    }
    private val mValueTime: MultiShadowTextView by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.litt_clock_in_time)
    }
    private val mValueWeek: MultiShadowTextView by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.litt_clock_in_week)
    }
    private val mValueDate: MultiShadowTextView by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.litt_clock_in_date)
    }
    private val mValueConsignee: MultiShadowTextView by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.litt_clock_in_consignee)
    }
    private val mValueConsigneePhone: MultiShadowTextView by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.litt_clock_in_consignee_phone)
    }
    private val mValueRecipients: MultiShadowTextView by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.litt_clock_in_recipients)
    }
    private val mValueRecipientsPhone: MultiShadowTextView by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.litt_clock_in_recipients_phone)
    }
    private val mValueAddress: MultiShadowTextView by lazy {
        layoutView.findViewById<MultiShadowTextView>(R.id.litt_clock_in_address)
    }
    private val mGroupCustomWatermark1: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.litt_clock_in_custom_watermark_group_1)
    }

    /**
     * Central show/hide rule: an unchecked item becomes GONE so it takes no space, and its text is
     * left unchanged rather than cleared.
     */
    private fun setTextOrHide(textView: TextView, value: String, isChecked: Boolean) {
        if (isChecked) {
            textView.text = value
            textView.visibility = VISIBLE
        }else {
            textView.visibility = GONE
        }
    }

    private fun setAddress(address: MarkAddressData) {
        // Prefers the resolved address name and falls back to the body when that name is empty.
        // For example, labelTitle "Addr", addressName "" and body "X" produce "Addr:X".
        setTextOrHide(mValueAddress, address.labelTitle +
                ":" + address.addressName.ifEmpty { address.body }, address.isChecked)
    }

    private fun setConsignee(name: MarkTitleBodyData) {
        setTextOrHide(mValueConsignee, name.labelTitle +  ":"
                + name.body.ifEmpty { name.body }, name.isChecked)
    }

    private fun setConsigneePhone(phone: MarkTitleBodyData) {
        setTextOrHide(mValueConsigneePhone, phone.labelTitle +  ":"
                + phone.body.ifEmpty { phone.body }, phone.isChecked)
    }

    private fun setDate(date: MarkDateData) {
        // Builds the date from the year, month and day fields with the literal characters in the
        // template between them, and shows it only when the date is checked.
        setTextOrHide(mValueDate,
            "${date.year}年${date.month}月${date.day}日", date.isChecked)
    }

    private fun setRecipients(recipients: MarkTitleBodyData) {
        setTextOrHide(mValueRecipients, recipients.labelTitle +  ":"
                + recipients.body.ifEmpty { recipients.body }, recipients.isChecked)
    }

    private fun setRecipientsPhone(recipients: MarkTitleBodyData) {
        setTextOrHide(mValueRecipientsPhone, recipients.labelTitle +  ":"
                + recipients.body.ifEmpty { recipients.body }, recipients.isChecked)
    }

    private fun setTheme(theme: MarkTitleBodyData) {
        // The theme is always shown, because its isChecked flag is ignored and true is passed
        // instead.
        setTextOrHide(mValueTheme, theme.body, true)
    }

    private fun setTime(time: MarkDateData) {
        // Hour and minute are joined by a colon, and no padding is added here.
        setTextOrHide(mValueTime, "${time.hour}:${time.minute}", time.isChecked)
    }

    private fun setWeek(week: MarkDateData) {
        setTextOrHide(mValueWeek, week.weekday, week.isChecked)
    }

    /**
     * All four date-related setters read the same MarkDateData, but each one checks its own
     * isChecked flag.
     */
    override fun setData(data: ClickInEditData) {
        setTheme(data.logisticsTheme)
        setDate(data.date)
        setTime(data.date)
        setWeek(data.date)

        setConsignee(data.sender)
        setConsigneePhone(data.senderPhone)
        setRecipients(data.recipients)
        setRecipientsPhone(data.recipientsPhone)
        Logger.info("address data: ${data.address}")
        setAddress(data.address)

        // Clearing first keeps repeated setData calls from piling up the old custom rows.
        mGroupCustomWatermark1.removeAllViews()
        if (data.customMarkListData.isNotEmpty()) {
            // The group stays visible whenever the list is non-empty, even if no entry is checked.
            mGroupCustomWatermark1.visibility = VISIBLE
            for (customWatermarkData in data.customMarkListData) {
                // A view is built and bound for every entry, but only checked entries are added to
                // the group.
                val layout = CustomWaterMarkLayoutView(context)
                layout.setData(customWatermarkData)
                if (customWatermarkData.isChecked) {
                    mGroupCustomWatermark1.addView(layout)
                }
            }
        } else {
            mGroupCustomWatermark1.visibility = GONE
        }
    }

    /**
     * This takes a plain function rather than a View.OnClickListener, and it wires that function
     * to the base-info group only, not to the whole view.
     */
    fun setOnClickListener(listener: () -> Unit) {
        mGroupBaseInfo.setOnClickListener { listener.invoke() }
    }
}
