/*
 * Shows LocalImageData thumbnails in a RecyclerView, loading each image with Glide and supporting
 * either single-select forwarding or numbered multi-selection of up to 10 items. selectedMap,
 * keyed by adapter position, tracks the chosen items. Each item's selectedPosition holds its
 * 1-based pick order, and 0 means unselected. Selection changes are pushed with notifyItemChanged
 * carrying the item as payload, so the payload overload refreshes only the icon and number and
 * does not reload the thumbnail. setItems resets and reports every current selection before it
 * replaces the list.
 */
package com.garnoria.universalcamera.view.page.camera.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.LocalImageData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView

class ImageAdapter(
) : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
    val items = ArrayList<LocalImageData>()
    var singleSelect = false
    /**
     * The map's size is the number of picked items and is compared against the cap of 10.
     */
    private var selectedMap = HashMap<Int, LocalImageData>()// 记录选中项位置
    private var itemClickListener : OnItemClickListener? = null

    fun addItem(data: LocalImageData) {
        items.add(data)
        // Announces a single insertion at the end, so items can stream in one at a time without a
        // full refresh.
        notifyItemInserted(items.size - 1)
    }

    /**
     * The paths come out in HashMap iteration order, not in selectedPosition order.
     */
    fun getSelectedPaths(): ArrayList<String> {
        val seletedPaths = arrayListOf<String>()
        selectedMap.forEach { it ->
            seletedPaths.add(it.value.path)
        }
        return seletedPaths
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv)
        val selectIcon: ImageView = itemView.findViewById(R.id.iv_select)
        val positionText: MultiShadowTextView = itemView.findViewById(R.id.tv_position)

        companion object Factory {
            fun create(parent: ViewGroup) :ViewHolder{
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_album_image, parent, false)
                return ViewHolder(view, )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        Glide.with(holder.itemView.context)
            .load(data.path)
            .into(holder.thumbnail)
        holder.selectIcon.isSelected = data.isSelected
        // A selectedPosition of 0 hides the number badge.
        holder.positionText.visibility = if(data.selectedPosition == 0) View.GONE else View.VISIBLE
        holder.positionText.text = data.selectedPosition.toString()

        // 点击事件处理
        holder.itemView.setOnClickListener {
            // Toggles the item at the position it was bound with; tapping the select icon opens it
            // through onExpand instead.
            toggleSelection(position, data)
        }
        holder.selectIcon.setOnClickListener {
            itemClickListener?.onExpand(position, data)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the base class falls back to the full bind above. Otherwise only the
        // first payload is used, and it is cast to LocalImageData.
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val data = payloads[0] as LocalImageData
            holder.selectIcon.isSelected = data.isSelected
            holder.positionText.visibility = if(data.selectedPosition == 0) View.GONE else View.VISIBLE
            holder.positionText.text = data.selectedPosition.toString()
        }
    }

    override fun getItemCount() = items.size

    fun toggleSelection(position: Int, data: LocalImageData) {
        // In single-select mode no numbering or map bookkeeping happens; the click is only
        // reported.
        if(singleSelect){
            itemClickListener?.onItemClick(data)
            return
        }
        // Picking an 11th item reports onSelectFull and leaves all state unchanged; deselecting
        // still works at the cap.
        if(!data.isSelected && selectedMap.size == 10) {
            itemClickListener?.onSelectFull()
            return
        }
        // 更新选中状态
        if (data.isSelected) {
            // Items numbered after the removed one move down. With A=1, B=2 and C=3, deselecting B
            // leaves A=1, C=2 and B=0.
            selectedMap.remove(position)
            selectedMap.forEach {
                if(it.value.selectedPosition > data.selectedPosition) {
                    items[it.key].selectedPosition -= 1
                    notifyItemChanged(it.key, items[it.key])
                }
            }
            data.selectedPosition = 0
        } else {
            // The new pick gets the next number: with two already selected it becomes 3.
            data.selectedPosition = selectedMap.size + 1
            selectedMap[position] = data
        }
        // The flag is flipped only after the branch above has tested its old value.
        data.isSelected = !data.isSelected
        // 通知数据变化
        itemClickListener?.onItemClick(data)
        // The payload routes this refresh to the partial bind.
        notifyItemChanged(position, data)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setItems(data: ArrayList<LocalImageData>?) {
        // Each cleared item is reported, so the listener sees a deselection for every old pick
        // before the list changes.
        selectedMap.values.forEach {
            it.isSelected = false
            it.selectedPosition = 0
            itemClickListener?.onItemClick(it)
        }
        selectedMap.clear()
        items.clear()
        items.addAll(data ?: arrayListOf())
        notifyDataSetChanged()
    }


    /**
     * onItemClick fires after each toggle or single-select tap, onExpand fires from the select
     * icon, and onSelectFull fires when the cap is hit.
     */
    interface OnItemClickListener {
        fun onItemClick(item: LocalImageData)
        fun onExpand(currentIndex: Int, item: LocalImageData)
        fun onSelectFull()
    }
}
