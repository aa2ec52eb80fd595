/*
 * Lists the cities of one province as plain labels and passes a tapped city to
 * onItemClickListener. setData replaces the whole list and redraws it. There is no selection
 * state, so a click only reports the bound item.
 */
package com.garnoria.universalcamera.view.page.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.AddressProvinceCityDataItem

class AddressCityAdapter : RecyclerView.Adapter<AddressCityAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView = itemView.findViewById<TextView>(R.id.address_city_item_label)

        companion object {
            val factory = ViewHolderFactory()
        }

        class ViewHolderFactory {
            fun create(parent: ViewGroup): ViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_address_city, parent, false)
                return ViewHolder(itemView)
            }
        }
    }

    /**
     * Filled only by setData; both getItemCount and the bind read it by position.
     */
    val items = ArrayList<AddressProvinceCityDataItem.Children>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.factory.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.labelView.text = data.label
        // A click does nothing while onItemClickListener is null.
        holder.itemView.setOnClickListener { view ->
            onItemClickListener?.invoke(data)
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not shown until setData runs again.
     */
    fun setData(data: List<AddressProvinceCityDataItem.Children>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }


    var onItemClickListener: ((item: AddressProvinceCityDataItem.Children) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }
}
