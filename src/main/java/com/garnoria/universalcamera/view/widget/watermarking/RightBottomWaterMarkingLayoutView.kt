/*
 * Renders a watermark overlay for the bottom-right corner of the camera view, driven by an
 * AntiFakeData object. setData is the entry point. It toggles the description group, the anti-fake
 * line and an add-watermark prompt from two isOpen flags. When the watermark is open, it passes
 * the tag list to setWaterMarkTag, which restyles a shared set of text views, a divider line and a
 * logo image according to each selected tag's type. All views are looked up lazily from one layout
 * inflated at construction.
 */
package com.garnoria.universalcamera.view.widget.watermarking

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.AntiFakeData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView

class RightBottomWaterMarkingLayoutView(val activity: BaseActivity) : ConstraintLayout(activity) {
    /**
     * Inflating with this view as root and attachToRoot true adds the layout's children directly
     * under this ConstraintLayout, so the lazy lookups below search inside this view.
     */
    val inflatedView: View = LayoutInflater.from(context).inflate(R.layout.layout_waterprint_right_bottom, this, true)

    /**
     * Each lookup runs on first access, and inflatedView is always assigned before any method can
     * touch these properties.
     */
    private val groupDescription: LinearLayout by lazy { inflatedView.findViewById(R.id.group_description) }
    private val groupAddWatermark: LinearLayout by lazy { inflatedView.findViewById(R.id.group_add_watermark) }
    private val valueName: MultiShadowTextView by lazy { inflatedView.findViewById(R.id.value_name) }
    private val line: View by lazy { inflatedView.findViewById(R.id.line) }
    private val valueCompanyName: MultiShadowTextView by lazy { inflatedView.findViewById(R.id.value_company_name) }
    private val valueDate: MultiShadowTextView by lazy { inflatedView.findViewById(R.id.value_date) }
    private val ivCustomerLogo: ImageView by lazy { inflatedView.findViewById(R.id.ivCustomerLogo) }

    private val valueAntiFake: MultiShadowTextView by lazy { inflatedView.findViewById(R.id.value_anti_fake) }

    /**
     * Only tags with isSelected set are applied, in list order. All types write to the same views,
     * so with several selected tags the last one to touch a view decides its final text,
     * visibility and style. Types other than 1 to 6 are skipped.
     */
    private fun setWaterMarkTag(list:ArrayList<AntiFakeData.Watermark.WaterMarkTag>){
        for (waterMarkRow in list) {
            if (waterMarkRow.isSelected){
                when(waterMarkRow.type){
                    1->{
                        // ifEmpty swaps in the hint when the value is an empty string: a title of
                        // "" with hintNameText "Name" shows "Name".
                        valueName.text=waterMarkRow.title.ifEmpty { waterMarkRow.hintNameText }
                        valueCompanyName.text =waterMarkRow.body.ifEmpty { waterMarkRow.hintBodyText }

                        line.visibility=VISIBLE
                        valueCompanyName.visibility=VISIBLE
                        valueName.visibility=VISIBLE
                        valueDate.visibility=GONE
                        ivCustomerLogo.visibility=GONE
                        // Type 1 shows the name over a divider and the second line. The name is
                        // 12sp white with no background or padding, which undoes any styling type
                        // 2 left behind.
                        valueName.textSize=12f
                        valueCompanyName.textSize=10f
                        valueName.setTextColor(resources.getColor(R.color.white))
                        valueName.background=null
                        valueCompanyName.background=null
                        valueName.setPadding(0,0,0,0)
                    }
                    2->{
                        valueName.text=waterMarkRow.title.ifEmpty { waterMarkRow.hintNameText }
                        valueCompanyName.text =waterMarkRow.body.ifEmpty { waterMarkRow.hintBodyText }

                        line.visibility=GONE
                        valueCompanyName.visibility=VISIBLE
                        valueName.visibility=VISIBLE
                        valueDate.visibility=GONE
                        // Type 2 draws the name as a small 8sp badge with a drawable background,
                        // 4px padding and no divider.
                        valueName.textSize=8f
                        valueCompanyName.textSize=10f
                        valueName.setTextColor(resources.getColor(R.color.coffee_warning))
                        valueName.background=resources.getDrawable(R.drawable.water_print_bottom)
                        valueCompanyName.background=null
                        valueName.setPadding(4,4,4,4)
                        ivCustomerLogo.visibility=GONE
                    }
                    3->{
                        valueName.text=waterMarkRow.title.ifEmpty { waterMarkRow.hintNameText }
                        valueName.visibility=VISIBLE

                        valueName.textSize=10f
                        valueName.setTextColor(resources.getColor(R.color.white))
                        valueName.background=null
                        valueName.setPadding(0,0,0,0)

                        valueCompanyName.text =waterMarkRow.body.ifEmpty { waterMarkRow.hintBodyText }
                        valueCompanyName.visibility=VISIBLE
                        valueCompanyName.textSize=10f
                        valueCompanyName.background=null

                        // Type 3 adds the date view with a fixed literal text rather than a value
                        // from the tag. It leaves the name's size, color, background and padding
                        // reset to the plain style.
                        valueDate.text = "真实时间"
                        valueDate.visibility=VISIBLE
                        valueDate.textSize = 8f
                        line.visibility=VISIBLE
                        ivCustomerLogo.visibility=GONE
                    }
                    4->{
                        // Type 4 shows only the date view, filled from the tag's title or its
                        // hint.
                        valueName.visibility=GONE
                        valueCompanyName.visibility=GONE
                        line.visibility=GONE

                        valueDate.text=waterMarkRow.title.ifEmpty { waterMarkRow.hintNameText }
                        valueDate.visibility=VISIBLE
                        valueDate.textSize=8f
                        ivCustomerLogo.visibility=GONE
                    }
                    5->{
                        valueName.text=waterMarkRow.title.ifEmpty { waterMarkRow.hintNameText }
                        valueName.visibility=VISIBLE
                        valueName.textSize=10f
                        valueName.setTextColor(resources.getColor(R.color.white))
                        valueName.background=null
                        valueName.setPadding(0,0,0,0)

                        // Type 5 shows the name alone; the second line, divider, date and logo are
                        // hidden.
                        valueCompanyName.visibility=GONE

                        line.visibility=GONE
                        valueDate.visibility=GONE
                        ivCustomerLogo.visibility=GONE
                    }
                    6->{
                        // Glide loads imgPath asynchronously into the logo. The hidden text views
                        // keep their earlier text, so a later tag that only sets visibility shows
                        // that old text again.
                        ivCustomerLogo.visibility=VISIBLE
                        Glide.with(ivCustomerLogo).load(waterMarkRow.imgPath).into(ivCustomerLogo)

                        valueName.visibility=GONE
                        valueCompanyName.visibility=GONE
                        line.visibility=GONE
                        valueDate.visibility=GONE
                    }
                }
            }
        }
    }

    /**
     * A null argument leaves every view in whatever state the previous call set.
     */
    fun setData(data: AntiFakeData?) {
        data?.let{antiFakeData->
            if (antiFakeData.watermark.isOpen){
                groupDescription.visibility=VISIBLE
                setWaterMarkTag(antiFakeData.watermark.waterMarkTag)
            }else{
                groupDescription.visibility=GONE
            }
            //防伪
            if (antiFakeData.antiFake.isOpen){
                valueAntiFake.visibility=VISIBLE
                // Title and body are joined with a colon, so "A" and "B" give "A:B".
                valueAntiFake.text= antiFakeData.antiFake.antiFakeTitle+":"+antiFakeData.antiFake.antiFakeBody
            }else{
                valueAntiFake.visibility= GONE
            }

            // The add-watermark prompt appears only when both features are off. If either one is
            // on, it is hidden.
            if (!antiFakeData.antiFake.isOpen && !antiFakeData.watermark.isOpen){
                groupAddWatermark.visibility=VISIBLE
            }else{
                groupAddWatermark.visibility=GONE
            }
        }
    }

}
