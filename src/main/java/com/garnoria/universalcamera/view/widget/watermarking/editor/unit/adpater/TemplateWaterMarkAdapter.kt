/*
 * Shows a fixed list of five named watermark templates with single selection, and the first one
 * starts selected. Row taps move the selection and report the chosen TemplateData to the listener.
 * selectTemplate sets the selection by name from outside. Selection changes redraw through Boolean
 * payloads that only toggle the name text's selected state.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.TemplateData

class TemplateWaterMarkAdapter : RecyclerView.Adapter<TemplateWaterMarkAdapter.ViewHolder>() {

    /**
     * Entries are changed in place, so selection state lives in these objects for the adapter's
     * lifetime.
     */
    private val templates: ArrayList<TemplateData> = arrayListOf(
        TemplateData("治安巡逻", true),
        TemplateData("交警执勤", false),
        TemplateData("综合执法", false),
        TemplateData("安全检查", false),
        TemplateData("执勤水印", false)
    )

    private var itemClickListener: ((TemplateData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val template = templates[position]
        holder.nameText.text = template.templateName
        holder.nameText.isSelected = template.isSelect
        holder.itemView.setOnClickListener {
            // Tapping the already selected template is ignored, so the listener only fires on a
            // change.
            if (!template.isSelect) {
                // Deselecting the previous entry first keeps at most one template selected. If
                // none is selected, as after selectTemplate with an unknown name, only the tapped
                // row changes.
                val oldSelectedIndex = templates.indexOfFirst { it.isSelect }
                if (oldSelectedIndex >= 0) {
                    templates[oldSelectedIndex].isSelect = false
                    notifyItemChanged(oldSelectedIndex, false)
                }

                template.isSelect = true
                notifyItemChanged(position, true)

                itemClickListener?.invoke(template)
            }
        }
    }

    // The payload carries only the new selection state of the item
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Only the first payload is read and applied to the text's selected state.
        val isSelected = payloads[0] as Boolean
        holder.nameText.isSelected = isSelected
    }

    fun selectTemplate(templateName: String) {
        // A name matching no template leaves all of them unselected. Duplicate names would all be
        // selected, though the fixed list has none.
        templates.forEach { template ->
            template.isSelect = template.templateName == templateName
        }
        // Any row may change, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (TemplateData) -> Unit) {
        itemClickListener = listener
    }

    override fun getItemCount() = templates.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.item_template_name)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_template_watermark_layout,
                        parent,
                        false
                    )
                )
            }
        }
    }
}
