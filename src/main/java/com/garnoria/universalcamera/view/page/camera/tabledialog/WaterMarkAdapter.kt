/*
 * Lists the watermark models of one type, with a check mark on the selected one. filterByType
 * reloads every model from GlobalData into allModels, keeps the models of the given type in items
 * and redraws the list. A tap then moves the selection within items, mirrors it into allModels so
 * models of other types lose their flag, saves allModels and calls the listener.
 */
package com.garnoria.universalcamera.view.page.camera.tabledialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.garnoria.universalcamera.model.entity.local.WaterMarkModelData

class WaterMarkAdapter : RecyclerView.Adapter<WaterMarkAdapter.ViewHolder>() {

    private val items = ArrayList<WaterMarkModelData>()
    private val allModels = ArrayList<WaterMarkModelData>()
    private var onItemClickListener: ((WaterMarkModelData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder) {
            checkView.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            titleView.text = item.title
            iconView.setImageResource(item.mipmapResId)
            itemView.setOnClickListener {
                // Unlike TableAdapter, the listener fires even when the tapped row is already
                // selected, while selectPosition returns without saving.
                selectPosition(position)
                onItemClickListener?.invoke(item)
            }
        }
    }

    /**
     * A Boolean payload toggles only the check mark; an empty payload falls back to a full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val isSelected = payloads[0] as Boolean
            holder.checkView.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    override fun getItemCount() = items.size

    /**
     * 根据类型过滤项目并更新UI
     */
    fun filterByType(type: Int) {
        items.clear()
        allModels.clear()
        // items holds the same objects as allModels, so flags changed through items also show in
        // allModels.
        allModels.addAll(GlobalData.waterMarkModelDataList)
        val filteredItems = mutableListOf<WaterMarkModelData>()
        for (item in allModels) {
            if (item.type == type) {
                filteredItems.add(item)
            }
        }
        items.addAll(filteredItems)
        notifyDataSetChanged() // 通知数据集已更改，刷新整个列表
    }

    private fun selectPosition(position: Int) {
        // 查找当前选中项位置
        val selectedPosition = items.indexOfFirst { it.isSelected }

        // 如果已经是选中项，则不执行任何操作
        if (selectedPosition == position) return

        // 更新选中项状态
        if (selectedPosition != -1) {
            // 取消之前选中项的状态
            items[selectedPosition].isSelected = false
            notifyItemChanged(selectedPosition, false)
        }
        //同步全部数据中的选中项
        allModels.forEach { checkedItem ->
            checkedItem.isSelected = checkedItem == items[position]
        }
        // 设置新选中项状态
        items[position].isSelected = true
        notifyItemChanged(position, true)
        // Persists the full model list rather than only the filtered items.
        GlobalData.saveWaterMarkModelDataList(allModels)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the model type, but onCreateViewHolder ignores it and inflates the same
        // layout for every type.
        return items[position].type
    }

    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object WaterMarkViewHolderFactory {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_base_water_mark, parent, false)
                return ViewHolder(view)
            }
        }

        val container: LinearLayout = itemView.findViewById(R.id.ll_table_container)
        val iconView: ImageView = itemView.findViewById(R.id.iv_table_icon)
        val checkView: ImageView = itemView.findViewById(R.id.ic_table_check)
        val titleView: TextView = itemView.findViewById(R.id.tv_table_title)
    }

    fun setOnItemClickListener(listener: (WaterMarkModelData) -> Unit) {
        onItemClickListener = listener
    }
}
