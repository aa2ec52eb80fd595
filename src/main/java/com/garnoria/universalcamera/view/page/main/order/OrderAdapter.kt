/*
 * Shows a list of orders in a RecyclerView, one item_order row per OrderData.Order. setItems
 * replaces the backing list and redraws every row. onBindViewHolder picks the status and button
 * labels from the order's state, formats the amount, and wires the pay button to a single listener
 * that the host sets with setOnItemClickListener. The listener is read when the button is tapped,
 * so it may be set before or after items arrive.
 */
package com.garnoria.universalcamera.view.page.main.order

import android.icu.math.BigDecimal
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.response.OrderData

class OrderAdapter : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productNameView: TextView = itemView.findViewById(R.id.tv_name)
        val statusView: TextView = itemView.findViewById(R.id.tv_status)
        val secondaryTextView: TextView=itemView.findViewById(R.id.tv_secondary_text)
        val orderNoView: TextView = itemView.findViewById(R.id.tv_order_no)
        val timeView: TextView = itemView.findViewById(R.id.tv_time)
        val amountView: TextView = itemView.findViewById(R.id.tv_amount)

        val payButton: TextView = itemView.findViewById(R.id.tv_pay)

        companion object {
            // One shared factory instance that onCreateViewHolder uses for every row; it inflates
            // with attachToRoot false so RecyclerView adds the view itself.
            val FACTORY = ViewHolderFactory()
        }

        class ViewHolderFactory {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order, parent, false)
                return ViewHolder(view)
            }
        }
    }

    /**
     * The adapter owns this list; setItems copies the caller's elements into it instead of keeping
     * the caller's list.
     */
    private val items = mutableListOf<OrderData.Order>()
    private var onItemClickListener: ((OrderData.Order) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.FACTORY.create(parent)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Only -1 and 0 have their own branch, so every other state, such as 1, is shown as paid,
        // and only that branch sets the status view and button as selected.
        when(item.state){
            -1->{
                holder.statusView.isSelected=false
                holder.statusView.text = "已退款"
                holder.payButton.isSelected=false
                holder.payButton.text="退款完成"
            }
            0->{
                holder.statusView.isSelected=false
                holder.statusView.text = "待支付"
                holder.payButton.isSelected=false
                holder.payButton.text="立即支付"
            }
            else->{
                holder.statusView.isSelected=true
                holder.statusView.text = "已支付"
                holder.payButton.isSelected=true
                holder.payButton.text="支付完成"
            }
        }

        holder.productNameView.text = item.productName
        holder.orderNoView.text = item.orderNo
        // actualAmount is divided by 100 to two decimals with half-up rounding, so 1999 shows as
        // "¥ 19.99" and 5 as "¥ 0.05".
        holder.amountView.text = "¥ ${BigDecimal.valueOf(item.actualAmount.toLong()).divide(
            BigDecimal.valueOf(100), 2,
            BigDecimal.ROUND_HALF_UP)}"

        // The listener is set again on every bind, so a recycled row always reports the order it
        // currently shows; the button stays clickable in every state.
        holder.payButton.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    fun setOnItemClickListener(listener: (OrderData.Order) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * The list is cleared before adding, so passing an empty list blanks the screen;
     * notifyDataSetChanged rebinds all rows because no diff is computed.
     */
    fun setItems(newItems: List<OrderData.Order>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
