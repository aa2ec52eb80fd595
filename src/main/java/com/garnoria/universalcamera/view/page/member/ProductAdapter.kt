/*
 * Shows products as a single-choice list of cards and formats their prices, which are stored in
 * hundredths, as yuan with two decimals. Selection is tracked both in each Product's isSelected
 * flag and in selectedPosition, and onItemClick keeps the two in step. A click clears the old card
 * and marks the new one through payload updates, so only the selected state is rebound, then
 * reports the product through onItemSelected. getSelectedCode reads the flags, not the position.
 */
package com.garnoria.universalcamera.view.page.member

import android.graphics.Paint
import android.icu.math.BigDecimal
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.response.ProductData

class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
    var onItemSelected: ((ProductData.Product) -> Unit)? = null
    private var products: MutableList<ProductData.Product> = mutableListOf()
    /**
     * Starts at 0 to match the first product MemberViewModel.loadProducts flags; setProducts does
     * not reset it.
     */
    private var selectedPosition = 0
    /**
     * Returns an empty string when no product is flagged selected.
     */
    fun getSelectedCode(): String {
        val selectedProduct = products.firstOrNull { it.isSelected }
        return selectedProduct?.code ?: ""
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = products[position]
        holder.layout.isSelected = product.isSelected
        holder.nameView.text = product.name
        holder.topLabelView.text = product.topLabel
        // A discountPrice of 1990 divides by 100 to 19.90, rounded half up to two places, and
        // shows as ￥19.90.
        holder.discountPriceView.text = "￥" + BigDecimal.valueOf(product.discountPrice)
                .divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP)
        holder.originalPriceView.text = "￥" + BigDecimal.valueOf(product.originalPrice)
                .divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP)
        // This assignment replaces any other paint flags with strike-through alone.
        holder.originalPriceView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        holder.itemView.setOnClickListener { onItemClick(product, this, holder, position) }
    }

    /**
     * Payloads come from onItemClick and carry the new selection Boolean, so only the card's
     * selected state changes; with no payload, super falls back to the full two-argument bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.layout.isSelected = (payloads[0])as Boolean
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    fun setProducts(products: List<ProductData.Product>) {
        this.products.clear()
        this.products.addAll(products)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.product)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val topLabelView: TextView = itemView.findViewById(R.id.topLabel)
        val discountPriceView: TextView = itemView.findViewById(R.id.discountPrice)
        val originalPriceView: TextView = itemView.findViewById(R.id.originalPrice)

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_product, parent, false)
                return ViewHolder(view)
            }
        }
    }

    companion object {
        private fun onItemClick(
                product: ProductData.Product,
                adapter: ProductAdapter,
                holder: ViewHolder,
                position: Int
        ) {
            // Clicking the selected card does nothing, so a selection can only move, never be
            // cleared.
            if (product.isSelected) return
            // The old card is cleared only when a previous slot exists and differs from the
            // clicked one, with false sent as its payload.
            if (adapter.selectedPosition != -1 && adapter.selectedPosition != holder.absoluteAdapterPosition) {
                adapter.products[adapter.selectedPosition].isSelected = false
                adapter.notifyItemChanged(adapter.selectedPosition, false)
            }
            adapter.selectedPosition = holder.absoluteAdapterPosition
            // The check above means the product was unselected here, so this always sets it to
            // true.
            product.isSelected = !product.isSelected
            adapter.notifyItemChanged(position, product.isSelected)
            adapter.onItemSelected?.invoke(product)
        }
    }
}
