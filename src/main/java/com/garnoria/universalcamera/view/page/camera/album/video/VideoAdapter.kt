/*
 * Shows video thumbnails in a RecyclerView, each with a formatted duration. setVideos replaces the
 * whole list and refreshes every row, while addVideo appends one item and notifies only that
 * position. A tap passes the bound item to the OnItemClickListener given to setItemClickListener.
 */
package com.garnoria.universalcamera.view.page.camera.album.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.LocalImageData
import com.garnoria.universalcamera.view.widget.MultiShadowTextView

import app.common.TimeFormatter

class VideoAdapter : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    private val videos = ArrayList<LocalImageData>()
    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(video: LocalImageData)
    }

    fun setVideos(list: ArrayList<LocalImageData>?) {
        videos.clear()
        // Items are copied into this adapter's own list, so adding to or removing from the
        // caller's list later does not change the rows; null gives an empty list.
        videos.addAll(list ?: ArrayList())
        notifyDataSetChanged()
    }

    fun addVideo(data: LocalImageData) {
        videos.add(data)
        // The new item sits at the last index, for example index 4 after a fifth video.
        notifyItemInserted(videos.size - 1)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = videos[position]

        Glide.with(holder.itemView.context)
            .load(video.path)
            .into(holder.thumbnail)
        // duration is treated as milliseconds and cut to whole seconds by integer division, so
        // 65999 becomes 65; a null duration is shown as 0.
        holder.durationText.text = TimeFormatter.formatDuration((video.duration ?: 0L) / 1000L)
        holder.itemView.setOnClickListener {
            // The listener is looked up at tap time, so one set after binding still applies.
            itemClickListener?.onItemClick(video)
        }
    }

    override fun getItemCount(): Int = videos.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.img_bg)
        val badgeIcon: ImageView = itemView.findViewById(R.id.img_video)
        val durationText: MultiShadowTextView = itemView.findViewById(R.id.tv_duration)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_all_videos, parent, false)
                return ViewHolder(view)
            }
        }
    }
}
