/*
 * Offers five display variants of one weather reading as a single-choice list. Each variant is a
 * copy of the given MarkWeatherData whose body joins more of its fields than the one before.
 * setWeatherData builds the list and marks the variant whose index equals
 * LamaiSettings.currentWeatherPosition. A row tap moves the selection, writes the new index back
 * to that setting and passes the copy to the listener. Selection changes are redrawn through
 * partial binds whose Boolean payload only toggles the text state and the check mark.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.MarkWeatherData
import com.lorlario.lamaiads.database.LamaiSettings

class PickWeatherAdapter : RecyclerView.Adapter<PickWeatherAdapter.ViewHolder>() {
    /**
     * Rebuilt on each setWeatherData call; positions 0 to 4 match the values stored in
     * LamaiSettings.currentWeatherPosition.
     */
    private val items = ArrayList<MarkWeatherData>()
    private var itemClickListener: ((MarkWeatherData) -> Unit)? = null

    fun setWeatherData(data: MarkWeatherData) {
        items.clear()
        val list = ArrayList<MarkWeatherData>()

        //天气 + 温度 + °C
        list.add(data.copy().apply {
            body = "${data.weather}${data.temperature}°C"
            // Copies keep the source fields, so only body and isSelected differ between rows; if
            // the stored position lies outside 0 to 4, no row starts selected.
            isSelected = LamaiSettings.currentWeatherPosition == 0
        })

        //	天气 + 温度 + °C + 风向 + 风力
        list.add(data.copy().apply {
            body = "${data.weather}${data.temperature}°C ${data.windDirection}${data.windSpeed}"
            isSelected = LamaiSettings.currentWeatherPosition == 1
        })

        // 天气 + 温度 + °C + 风向 + 风力 + 湿度 + %
        list.add(data.copy().apply {
            body =
                "${data.weather}${data.temperature}°C ${data.windDirection}${data.windSpeed} 湿度${data.humidity}%"
            isSelected = LamaiSettings.currentWeatherPosition == 2
        })

        // 天气 + 温度 + °C + 风向 + 风力 + 体感 + °C
        list.add(data.copy().apply {
            body =
                "${data.weather}${data.temperature}°C ${data.windDirection}${data.windSpeed} 体感${data.sensibleTemp}°C"
            isSelected = LamaiSettings.currentWeatherPosition == 3
        })

        // 天气 + 温度 + °C + 风向 + 风力 + 体感 + °C + 湿度 + %
        list.add(data.copy().apply {
            body =
                "${data.weather}${data.temperature}°C ${data.windDirection}${data.windSpeed} 体感${data.sensibleTemp}°C 湿度${data.humidity}%"
            isSelected = LamaiSettings.currentWeatherPosition == 4
        })

        items.addAll(list)
        // Full refresh, because every row's text and selection may change at once.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.bodyText.text = data.body
        holder.bodyText.isSelected = data.isSelected
        holder.checkMark.visibility = if (data.isSelected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // Tapping the already selected row does nothing, so the setting is not rewritten and
            // the listener is not called again.
            if (data.isSelected) return@setOnClickListener

            // Clearing the old row before marking the new one keeps at most one item selected; for
            // example, moving from 1 to 3 sends payload false to row 1 and true to row 3.
            val oldSelectedIndex = items.indexOfFirst { it.isSelected }
            if (oldSelectedIndex >= 0) {
                items[oldSelectedIndex].isSelected = false
                notifyItemChanged(oldSelectedIndex, false)
            }

            data.isSelected = true
            notifyItemChanged(position, true)
            // Persisting the index lets the next setWeatherData call preselect the same variant.
            LamaiSettings.currentWeatherPosition = position
            itemClickListener?.invoke(data)
        }
    }

    // The payload carries only the new selection state of the item
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        // With no payload this is a full bind, which the base class routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Only the first payload is read; the click listener set by the last full bind stays in
        // place.
        val isSelected = payloads[0] as Boolean
        holder.bodyText.isSelected = isSelected
        holder.checkMark.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    fun setOnItemClickListener(listener: (MarkWeatherData) -> Unit) {
        itemClickListener = listener
    }

    override fun getItemCount() = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bodyText: TextView = itemView.findViewById(R.id.item_pick_weather_text)
        val checkMark: ImageView = itemView.findViewById(R.id.item_pick_weather_check)

        companion object {
            // The view is inflated without attaching it to parent, since RecyclerView adds it
            // itself.
            fun create(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_pick_weather,
                        parent,
                        false
                    )
                )
            }
        }
    }
}
