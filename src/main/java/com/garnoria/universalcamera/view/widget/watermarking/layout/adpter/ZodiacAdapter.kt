/*
 * Shows a list of strings as single-title rows in a RecyclerView. setItems replaces the whole list
 * and rebinds every row. Because items is public and mutable, editing it directly needs a manual
 * notify call.
 */
package com.garnoria.universalcamera.view.widget.watermarking.layout.adpter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R

class ZodiacAdapter : RecyclerView.Adapter<ZodiacAdapter.ViewHolder>() {

    // 数据源
    val items: MutableList<Any> = mutableListOf()

    // 数据适配器方法
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        (item as String).let {
            holder.titleView.text = item
        }
    }

    override fun getItemCount(): Int = items.size

    // 刷新适配器方法
    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        // Rebinds all rows at once, with no item animations.
        notifyDataSetChanged()
    }

    // 创建 ViewHolder 子类
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                // attachToRoot is false because RecyclerView attaches the row itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_common_title_layout, parent, false)
                return ViewHolder(view)
            }
        }

        val titleView: TextView = itemView.findViewById(R.id.commonItemTitleView)

    }
}
