/*
 * Lists provinces with a single-selection highlight and hands the selected province's cities to
 * onItemClickListener. setData marks the province whose label equals currentProvince. A click
 * clears the old selection, marks the new one and refreshes both rows with a Boolean payload that
 * only toggles the highlight. The getSelected methods read the same isSelected flags, so callers
 * can query the current choice without tracking it themselves.
 */
package com.garnoria.universalcamera.view.page.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.AddressProvinceCityDataItem

class AddressProvinceAdapter : RecyclerView.Adapter<AddressProvinceAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.address_province_item_name)

        companion object {
            val factory = ViewHolderFactory()
        }

        class ViewHolderFactory {
            fun create(parent: ViewGroup): ViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_address_province, parent, false)
                return ViewHolder(itemView)
            }
        }
    }


    val items = ArrayList<AddressProvinceCityDataItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.factory.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.nameView.text = data.label
        // isSelected is nullable, and null counts as not selected.
        holder.nameView.isSelected = data.isSelected ?: false
        // Tapping the province that is already selected returns early, so the listener is not
        // called again for it.
        holder.itemView.setOnClickListener { view ->
            if (data.isSelected == true) return@setOnClickListener
            // Only one province is selected at a time: clear the previous selection first
            val index = items.indexOfFirst { it.isSelected == true }
            if (index >= 0) {
                items[index].isSelected = false
                // The payload false tells the partial bind to remove the highlight from the row
                // that lost the selection.
                notifyItemChanged(index, false)
            }
            data.isSelected = true
            notifyItemChanged(position, true)
            onItemClickListener?.invoke(data.children)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // The payload is the Boolean sent by the click handler: true for the new selection, false
        // for the one cleared.
        holder.nameView.isSelected = payloads[0] as Boolean
    }

    fun setData(data: ArrayList<AddressProvinceCityDataItem>, currentProvince: String) {
        items.clear()
        items.addAll(data)
        // Every province is reset here, so at most the provinces labelled currentProvince stay
        // selected.
        items.forEach { it.isSelected = it.label == currentProvince }
        notifyDataSetChanged()
    }

    /**
     * Returns -1 when no province is selected.
     */
    fun getSelectedIndex(): Int {
        return items.indexOfFirst { it.isSelected == true }
    }

    /**
     * Returns an empty list when no province is selected.
     */
    fun getSelectedChildren(): List<AddressProvinceCityDataItem.Children> {
        val item = items.find { it.isSelected == true }
        return item?.children ?: listOf()
    }

    fun getSelectedLabel(): String {
        val item = items.find { it.isSelected == true }
        // Falls back to a fixed label when no province is selected.
        return item?.label ?: "北京 "
    }

    var onItemClickListener: ((item: List<AddressProvinceCityDataItem.Children>) -> Unit)? =
        null

    override fun getItemCount(): Int {
        return items.size
    }
}
