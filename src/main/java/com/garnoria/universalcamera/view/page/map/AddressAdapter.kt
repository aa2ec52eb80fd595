/*
 * Shows a list of addresses sorted by distance, each with a name, a distance, the address text, a
 * collect toggle and a selection mark. setData loads and sorts the items and marks collected and
 * selected entries from GlobalData. A row click keeps a single item selected and reports it to
 * onItemClickListener, while the collect icon toggles saving in GlobalData. Both kinds of click
 * refresh rows with the item as payload, so only the two icons are rebound.
 */
package com.garnoria.universalcamera.view.page.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.wz.location.map.model.AddressData
import java.util.Comparator

class AddressAdapter : RecyclerView.Adapter<AddressAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.name)
        val distanceView = itemView.findViewById<TextView>(R.id.distance)
        val addressView = itemView.findViewById<TextView>(R.id.address)
        val collectView = itemView.findViewById<ImageView>(R.id.item_address_list_collect)
        val selectedView = itemView.findViewById<ImageView>(R.id.item_address_list_selected)

        companion object {
            // Shared by every adapter instance; it inflates item_address_list without attaching
            // it, leaving RecyclerView to add the row to the parent.
            val factory = ViewHolderFactory()
        }

        class ViewHolderFactory {
            fun create(parent: ViewGroup): ViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_address_list, parent, false)
                return ViewHolder(itemView)
            }
        }
    }

    /**
     * Orders addresses by ascending distance for setData; sortedWith is stable, so entries at
     * equal distance keep their input order.
     */
    class DistanceComparator : Comparator<AddressData> {
        override fun compare(item1: AddressData, item2: AddressData): Int {
            return item1.distance.compareTo(item2.distance)
        }
    }

    /**
     * Backing list, read by position in both binds and changed in place by setData and the click
     * handlers.
     */
    val items: ArrayList<AddressData> = ArrayList<AddressData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.factory.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.nameView.text = data.addressName
        // Distances above 1000 are shown in kilometres with two decimals, for example 1500 becomes
        // 1.50千米, while exactly 1000 is still shown in metres.
        holder.distanceView.text = if (data.distance > 1000) {
            "%.2f".format((data.distance / 1000.00)) + "千米"
        } else {
            data.distance.toString() + "米"
        }
        holder.addressView.text = data.address
        holder.collectView.isSelected = data.isCollect
        holder.selectedView.visibility =
            if (data.isSelected) ImageView.VISIBLE else ImageView.GONE
        // The position and item captured here come from the last full bind, because payload binds
        // do not set new listeners.
        holder.itemView.setOnClickListener { view ->
            // Only one item is selected at a time: clear the previous selection first
            val index = items.indexOfFirst { it.isSelected }
            if (index >= 0) {
                items[index].isSelected = false
                notifyItemChanged(index, items[index])
            }
            data.isSelected = true
            notifyItemChanged(position, data)
            onItemClickListener?.invoke(data)
        }
        // Flips the flag first, then adds the address to or removes it from GlobalData to match,
        // and refreshes only this row.
        holder.collectView.setOnClickListener {
            data.isCollect = !data.isCollect
            if (data.isCollect) {
                GlobalData.saveCollectAddress(data)
            } else {
                GlobalData.removeCollectAddress(data)
            }
            notifyItemChanged(position, data)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        // An empty payload list means a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Only the first payload is read. It is the AddressData sent by the click handlers, and
        // only the collect and selected icons are refreshed from it.
        val data = payloads[0] as AddressData
        holder.collectView.isSelected = data.isCollect
        holder.selectedView.visibility =
            if (data.isSelected) ImageView.VISIBLE else ImageView.GONE
    }

    fun setData(data: List<AddressData>, selectedAddress: String) {
        items.clear()
        items.addAll(data.sortedWith(DistanceComparator()))
        val collectAddress = GlobalData.collectAddress
        val historyAddress = GlobalData.historyAddress
        // When both stored lists are empty, isCollect keeps whatever value the incoming items
        // already had. Otherwise an item counts as collected when a stored entry has the same
        // addressName.
        if (collectAddress.isNotEmpty() || historyAddress.isNotEmpty()) {
            items.forEach { addressData ->
                addressData.isCollect =
                    collectAddress.find { it.addressName == addressData.addressName } != null
            }
        }
        // Selection is matched by name, so every item whose addressName equals selectedAddress is
        // marked.
        items.forEach { it.isSelected = it.addressName == selectedAddress }
        notifyDataSetChanged()
    }


    /**
     * Invoked after a row click, once the selection flags and row refreshes are done.
     */
    var onItemClickListener: ((item: AddressData) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }
}
