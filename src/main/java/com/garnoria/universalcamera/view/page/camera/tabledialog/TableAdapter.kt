/*
 * Shows watermark tables as a single-choice list. A tap on an unselected row moves the isSelected
 * flag, refreshes only the two affected rows through a Boolean payload, saves the whole list via
 * GlobalData and then calls the click listener. setData replaces the contents and redraws
 * everything, while getSelectedPosition and getSelectedType read the flag back.
 */
package com.garnoria.universalcamera.view.page.camera.tabledialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.WaterMarkTableData

class TableAdapter : RecyclerView.Adapter<TableAdapter.ViewHolder>() {

    private val items = ArrayList<WaterMarkTableData>()
    private var onItemClickListener: ((WaterMarkTableData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder) {
            nameView.text = item.name
            indicatorView.isSelected = item.isSelected
            nameView.isSelected = item.isSelected

            itemView.setOnClickListener {
                // Taps on the row that is already selected do nothing, so the listener fires only
                // on a real change.
                if (!item.isSelected) {
                    // position is the one captured when this row was bound.
                    selectPosition(position)
                    onItemClickListener?.invoke(item)
                }
            }
        }
    }

    /**
     * A Boolean payload from selectPosition updates only the selected look; an empty payload falls
     * back to a full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val isSelected = payloads[0] as Boolean
            with(holder) {
                indicatorView.isSelected = isSelected
                nameView.isSelected = isSelected
            }
        }
    }

    override fun getItemCount() = items.size

    fun getSelectedPosition(): Int {
        return items.indexOfFirst { it.isSelected }
    }

    fun getSelectedType(): Int {
        // Returns 0 when no row is selected.
        return items.find { it.isSelected }?.type ?: 0
    }

    fun setData(newData: ArrayList<WaterMarkTableData>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Public, so callers can also preselect a row; position must be within items, and only the
     * first selected row found is cleared.
     */
    fun selectPosition(position: Int) {
        // 1. 查找当前选中项位置
        val selectedPosition = items.indexOfFirst { it.isSelected }

        // 2. 如果已经是选中项，则不执行任何操作
        if (selectedPosition == position) return

        // 3. 更新选中项状态
        if (selectedPosition != -1) {
            // 取消之前选中项的状态
            items[selectedPosition].isSelected = false
            notifyItemChanged(selectedPosition, false)
        }

        // 4. 设置新选中项状态
        items[position].isSelected = true
        notifyItemChanged(position, true)
        // Saves the entire list after both flags are updated, not just the changed rows.
        GlobalData.saveWaterMarkTableData(items)
    }

    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object TableViewHolderFactory {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_table, parent, false)
                return ViewHolder(view)
            }
        }

        val nameView: TextView = itemView.findViewById(R.id.tv_table_name)
        val indicatorView: View = itemView.findViewById(R.id.view_table_indicator)
    }

    fun setOnItemClickListener(listener: (WaterMarkTableData) -> Unit) {
        onItemClickListener = listener
    }
}
