/*
 * Keeps a growing list of FakeData entries and shows each one in a RecyclerView row as an avatar
 * image plus a description. addFakeData builds one entry per shuffled image id. Each entry pairs
 * that id with a random product name from the given ProductData and a random time text, and the
 * call then reports only the appended range. onBindViewHolder reads the entries back by position.
 */
package com.garnoria.universalcamera.view.page.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.FakeData
import com.garnoria.universalcamera.model.entity.response.ProductData

class FakeAdapter : RecyclerView.Adapter<FakeAdapter.ViewHolder>() {

    /**
     * Looks up the two views once for each inflated item_fake row, so binding only has to set
     * values.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image_head)
        val descriptionView: TextView = itemView.findViewById(R.id.text_fake_description)

        companion object {
            /** 新建ViewHolder */
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_fake, parent, false)
                return ViewHolder(view)
            }
        }
    }

    // 存放展示用的虚假信息
    val fakeItems = ArrayList<FakeData>()

    /** 插入虚假数据 */
    fun addFakeData(product: ProductData) {
        // Recording the size before appending lets the notify call cover only the new rows; for
        // example, a second call inserts positions 32 to 63.
        val oldSize = fakeItems.size
        // Each call appends one entry per id, 32 in all, in a new random order, so repeated calls
        // repeat the same images in different orders.
        for (imageResId in shuffledImageResIds()) {
            fakeItems.add(
                FakeData(
                    randomProductName(product.products),
                    randomTimeText(),
                    imageResId,
                    "xxx"
                )
            )
        }
        notifyItemRangeInserted(oldSize, fakeItems.size - oldSize)
    }

    /** 随机生成时间 */
    fun randomTimeText(): String = IntRange(1, 5).random().let {
        // Picks a number from 1 to 5: 1 to 3 give minutes, for example 2 gives "2分钟"; 4 or 5 drop
        // that number and give 30 to 59 seconds, for example "42秒".
        if (it < 4) "${it}分钟" else
            "${IntRange(30, 59).random()}秒"
    }

    /** 返回洗牌后的头像资源ID列表，打乱图片顺序 */
    fun shuffledImageResIds(): ArrayList<Int> =
        arrayListOf(
            2131558483,
            2131558484,
            2131558495,
            2131558506,
            2131558509,
            2131558510,
            2131558511,
            2131558512,
            2131558513,
            2131558514,
            2131558485,
            2131558486,
            2131558487,
            2131558488,
            2131558489,
            2131558490,
            2131558491,
            2131558492,
            2131558493,
            2131558494,
            2131558496,
            2131558497,
            2131558498,
            2131558499,
            2131558500,
            2131558501,
            2131558502,
            2131558503,
            2131558504,
            2131558505,
            2131558507,
            2131558508
        ).apply { shuffle() }

    /**
     * 从商品列表中随机选择一个商品，返回商品名称
     */
    fun randomProductName(products: List<ProductData.Product>): String {
        // An empty list makes random() throw NoSuchElementException on the first loop pass, so
        // addFakeData exits before adding or notifying anything.
        val position = products.indices.random()
        return products[position].name
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder.create(parent)

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // RecyclerView passes only positions below getItemCount, so position indexes fakeItems
        // directly.
        val data = fakeItems[position]
        holder.imageView.setImageResource(data.imageHeadResId)
        holder.descriptionView.text = data.getFakeDescription()
    }

    override fun getItemCount(): Int = fakeItems.size

}
