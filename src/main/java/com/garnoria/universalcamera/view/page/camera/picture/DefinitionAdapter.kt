/*
 * Lists selectable picture sizes in a RecyclerView, each row showing a name and a width*height
 * label. updateData rebuilds dataList from parallel lists of sizes and names and rebinds every
 * row. Row clicks are reported by index to the single listener set through setOnItemClickListener.
 */
package com.garnoria.universalcamera.view.page.camera.picture

import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.DefinitionData

class DefinitionAdapter : RecyclerView.Adapter<DefinitionAdapter.ViewHolder>() {
    /**
     * Public and mutable, but only updateData also notifies the adapter of changes.
     */
    val dataList = arrayListOf<DefinitionData>()
    private var onItemClickListener: ((index: Int) -> Unit)? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList[position].let {
            holder.nameView.text = it.sizeName
            // For example, a Size of 1920 by 1080 shows as 1920*1080.
            holder.sizeView.text = "${it.size.width}*${it.size.height}"
            holder.itemView.setOnClickListener {
                // Passes the position captured at bind time; because updateData rebinds all rows,
                // indexes stay in step with dataList.
                onItemClickListener?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    /**
     * Replaces any earlier listener; clicks made before one is set do nothing.
     */
    fun setOnItemClickListener(listener: (index: Int) -> Unit) {
        onItemClickListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_camera_definition,
                        parent,
                        false
                    )
                )
            }
        }

        val nameView: TextView = itemView.findViewById(R.id.titleName)
        val sizeView: TextView = itemView.findViewById(R.id.imageSize)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun updateData(data: List<Size>, definitionDesList: ArrayList<String>) {
        dataList.clear()
        // Pairs sizes and names by index, so definitionDesList needs at least data.size entries or
        // an IndexOutOfBoundsException is thrown; extra names are ignored.
        data.forEachIndexed { index, headBean ->
            dataList.add(DefinitionData(headBean, definitionDesList[index]))
        }
        notifyDataSetChanged()
    }
}
