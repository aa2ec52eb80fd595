/*
 * Shows watermark tags in a RecyclerView, choosing a row layout from each tag's type field and
 * tracking which tag is selected. setData replaces the list and rebinds everything; the full
 * onBindViewHolder sets each row's selected state and attaches click handlers that first report to
 * the registered listener and then call selectItem. selectItem flips the isSelected flags on the
 * tag objects and posts a Boolean payload, which the payload overload of onBindViewHolder applies
 * without a full rebind. Type 6 rows show a custom image with a control that removes the tag, and
 * rows of any other unlisted type ask the listener to add a custom tag. The adapter holds its own
 * list, but its entries are the tag objects passed to setData, so their isSelected changes also
 * show on those objects.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.fake

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.AntiFakeData
import com.garnoria.universalcamera.view.widget.glide.GlideRoundedCornersTransform

class WaterMarkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callbacks for row taps; each is called before the adapter changes its own state, with the
     * position captured when the row was bound.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: AntiFakeData.Watermark.WaterMarkTag)
        fun removeCustomItem(position: Int, item: AntiFakeData.Watermark.WaterMarkTag)
        fun setCustomItemClick(position: Int, item: AntiFakeData.Watermark.WaterMarkTag)
        fun addCustomItem()
    }
    /**
     * Backing list whose order defines adapter positions; getItemViewType reads each entry's type
     * from it, and selectItem mutates isSelected on its entries in place.
     */
    private val items: MutableList<AntiFakeData.Watermark.WaterMarkTag> = mutableListOf()
    /**
     * Null until setOnItemClickListener is called; taps before that still change selection or
     * remove tags but notify nobody.
     */
    private var itemClickListener: OnItemClickListener? = null

    /**
     * Fallback row for any view type other than 1 to 6; tapping it asks the listener to add a
     * custom tag.
     */
    class ViewHolder0(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder0 {
                // attachToRoot is false so RecyclerView can add the view itself, while parent
                // still supplies the layout params.
                return ViewHolder0(LayoutInflater.from(parent.context).inflate(R.layout.item_water_mark_0, parent, false))
            }
        }
        val layout: LinearLayout = itemView.findViewById(R.id.layout_root)
    }

    /**
     * Rows for view types 1 to 5 share this shape and differ only in the layout resource they
     * inflate.
     */
    class ViewHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder1 {
                return ViewHolder1(LayoutInflater.from(parent.context).inflate(R.layout.item_water_mark_1, parent, false))
            }
        }
        val layout: LinearLayout = itemView.findViewById(R.id.layout_root)
    }

    class ViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder2 {
                return ViewHolder2(LayoutInflater.from(parent.context).inflate(R.layout.item_water_mark_2, parent, false))
            }
        }
        val layout: LinearLayout = itemView.findViewById(R.id.layout_root)
    }

    class ViewHolder3(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder3 {
                return ViewHolder3(LayoutInflater.from(parent.context).inflate(R.layout.item_water_mark_3, parent, false))
            }
        }
        val layout: LinearLayout = itemView.findViewById(R.id.layout_root)
    }

    class ViewHolder4(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder4 {
                return ViewHolder4(LayoutInflater.from(parent.context).inflate(R.layout.item_water_mark_4, parent, false))
            }
        }
        val layout: LinearLayout = itemView.findViewById(R.id.layout_root)
    }

    class ViewHolder5(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder5 {
                return ViewHolder5(LayoutInflater.from(parent.context).inflate(R.layout.item_water_mark_5, parent, false))
            }
        }
        val layout: LinearLayout = itemView.findViewById(R.id.layout_root)
    }

    /**
     * Row for view type 6: shows the tag's image, and selection is shown on indicator rather than
     * on the root.
     */
    class ViewHolderCustom(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolderCustom {
                return ViewHolderCustom(LayoutInflater.from(parent.context).inflate(R.layout.item_water_mark_6, parent, false))
            }
        }
        val imageView: ImageView = itemView.findViewById(R.id.iv)
        /**
         * Tapping this view removes the tag from the list unless that tag is selected.
         */
        val selectButton: ImageView = itemView.findViewById(R.id.iv_delete)
        val root: ConstraintLayout = itemView.findViewById(R.id.layout_root)
        val indicator: ImageView = itemView.findViewById(R.id.iv_indicator)
    }

    /**
     * An empty payload list means a full rebind, which the base class routes to the two-argument
     * overload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Partial update: the payload carries only the new selection state
            val isSelected = payloads[0] as Boolean
            // Types 1 to 6 are tested first, so any other holder is treated as ViewHolder0,
            // matching the fallback in onCreateViewHolder.
            when (holder) {
                is ViewHolder1 -> holder.layout.isSelected = isSelected
                is ViewHolder2 -> holder.layout.isSelected = isSelected
                is ViewHolder3 -> holder.layout.isSelected = isSelected
                is ViewHolder4 -> holder.layout.isSelected = isSelected
                is ViewHolder5 -> holder.layout.isSelected = isSelected
                is ViewHolderCustom -> holder.indicator.isSelected = isSelected
                else -> (holder as ViewHolder0).layout.isSelected = isSelected
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click lambdas below capture this position and item as they are at bind time.
        val item = items[position]
        when (holder) {
            is ViewHolder1 -> {
                holder.layout.isSelected = item.isSelected
                // The listener is told first, then the selection moves; for example, tapping
                // position 3 while 1 is selected posts false to 1 and true to 3.
                holder.itemView.setOnClickListener {
                    itemClickListener?.onItemClick(position, item)
                    selectItem(position)
                }
            }
            is ViewHolder2 -> {
                holder.layout.isSelected = item.isSelected
                holder.itemView.setOnClickListener {
                    itemClickListener?.onItemClick(position, item)
                    selectItem(position)
                }
            }
            is ViewHolder3 -> {
                holder.layout.isSelected = item.isSelected
                holder.itemView.setOnClickListener {
                    itemClickListener?.onItemClick(position, item)
                    selectItem(position)
                }
            }
            is ViewHolder4 -> {
                holder.layout.isSelected = item.isSelected
                holder.itemView.setOnClickListener {
                    itemClickListener?.onItemClick(position, item)
                    selectItem(position)
                }
            }
            is ViewHolder5 -> {
                holder.layout.isSelected = item.isSelected
                holder.itemView.setOnClickListener {
                    itemClickListener?.onItemClick(position, item)
                    selectItem(position)
                }
            }
            is ViewHolderCustom -> {
                holder.indicator.isSelected = item.isSelected
                holder.selectButton.setOnClickListener {
                    // Deleting the selected custom tag is refused, so the tap does nothing.
                    if (item.isSelected) {
                        return@setOnClickListener
                    }
                    // The listener gets the bind-time position, while the removal notice uses the
                    // holder's current position, since earlier removals may have shifted this row.
                    itemClickListener?.removeCustomItem(position, item)
                    // remove(item) matches by equality, not by index, so if an earlier tag
                    // compares equal, that one is removed instead.
                    items.remove(item)
                    notifyItemRemoved(holder.absoluteAdapterPosition)
                }
                holder.itemView.setOnClickListener {
                    // Custom rows report through setCustomItemClick instead of onItemClick, then
                    // move the selection the same way.
                    itemClickListener?.setCustomItemClick(position, item)
                    selectItem(position)
                }
                // Loads imgPath with a corner radius of 4f on all corners; optionalTransform skips
                // the transform for resource types it cannot apply to, rather than failing.
                Glide.with(holder.imageView)
                    .load(item.imgPath)
                    .optionalTransform(GlideRoundedCornersTransform(4f, GlideRoundedCornersTransform.CornerType.ALL))
                    .into(holder.imageView)
            }
            else -> {
                (holder as ViewHolder0).layout.isSelected = item.isSelected
                // Fallback rows only ask the listener to add a custom tag and never change the
                // selection.
                holder.itemView.setOnClickListener {
                    itemClickListener?.addCustomItem()
                }
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        // Replaces any earlier listener; handlers read it on each tap, so rows that are already
        // bound also use the new one.
        itemClickListener = listener
    }

    fun setData(data: AntiFakeData) {
        // The selected flags come from the tags as supplied, and notifyDataSetChanged rebinds
        // every row through the full bind path.
        items.clear()
        items.addAll(data.watermark.waterMarkTag)
        notifyDataSetChanged()
    }

    // Moves the selection from the currently selected tag to the one at position
    fun selectItem(position: Int) {
        // index is -1 when no tag is selected; only the first selected tag found is cleared.
        val index = items.indexOfFirst { it.isSelected }
        // Re-selecting the current tag posts no update and does not touch the flags.
        if (index == position) {
            return
        }
        if (index >= 0) {
            items[index].isSelected = false
            // The false payload routes to the partial-bind overload, so only the selected state is
            // redrawn, not the listeners or images.
            notifyItemChanged(index, false)
        }
        // position must be within items or this throws.
        items[position].isSelected = true
        notifyItemChanged(position, true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The tag's type picks the layout: 1 to 5 are preset rows, 6 is the custom row, and any other
     * value falls back to ViewHolder0.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * These cases must match getItemViewType and the holder checks in both bind methods, or the
     * casts to ViewHolder0 throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> ViewHolder1.create(parent)
            2 -> ViewHolder2.create(parent)
            3 -> ViewHolder3.create(parent)
            4 -> ViewHolder4.create(parent)
            5 -> ViewHolder5.create(parent)
            6 -> ViewHolderCustom.create(parent)
            else -> ViewHolder0.create(parent)
        }
    }
}
