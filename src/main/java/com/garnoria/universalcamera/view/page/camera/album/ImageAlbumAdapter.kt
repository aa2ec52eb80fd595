/*
 * Turns a map of image buckets into album rows for a RecyclerView, each showing a cover image, the
 * bucket name and its image count. buildAlbums rebuilds the list from the map and refreshes every
 * row. onBindViewHolder reads that list by position, and a row tap hands its album name to the
 * lambda given to setAlbumClickListener.
 */
package com.garnoria.universalcamera.view.page.camera.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.model.entity.local.AlbumListData
import com.garnoria.universalcamera.model.entity.local.LocalImageData

class ImageAlbumAdapter : RecyclerView.Adapter<ImageAlbumAdapter.ViewHolder>() {
    private val albums = ArrayList<AlbumListData>()
    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still gets
     * clicks; while it is null, taps do nothing.
     */
    private var albumClickListener: ((String) -> Unit)? = null

    interface OnItemClickListener {
        fun onItemClick(albumName: String)
    }

    fun setAlbumClickListener(listener: (String) -> Unit) {
        this.albumClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val albumData = albums[position]

        // The cover is the path of the bucket's first image, as picked in buildAlbums.
        Glide.with(holder.itemView.context).load(albumData.coverPath).into(holder.coverImage)
        holder.nameText.text = albumData.albumName
        holder.countText.text = albumData.imageCount.toString()

        holder.itemView.setOnClickListener {
            albumClickListener?.invoke(albumData.albumName)
        }
    }

    override fun getItemCount(): Int = albums.size

    fun buildAlbums(databucketsMap: HashMap<String, ArrayList<LocalImageData>>) {
        albums.clear()
        // Empty buckets are skipped, so no row has a count of zero or lacks a cover; for example
        // {"全部": 10 images, "A": 3, "B": 0} gives two rows, with "全部" first.
        databucketsMap.forEach { (bucketName, bucketData) ->
            if (bucketData.isEmpty()) return@forEach
            albums.add(
                AlbumListData(bucketName, bucketData.size, bucketData[0].path)
            )
        }
        // Move the "全部" album to the front
        val allTitleIndex = albums.indexOfFirst { it.albumName == "全部" }
        // A HashMap keeps no fixed order, so apart from this album, rows follow the map's
        // iteration order.
        if (allTitleIndex >= 0) {
            val item = albums[allTitleIndex]
            albums.removeAt(allTitleIndex)
            albums.add(0, item)
        }
        // The whole list is replaced, so every row is rebound rather than animated.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.img_camera)
        val nameText: TextView = itemView.findViewById(R.id.tv_text)
        val countText: TextView = itemView.findViewById(R.id.tv_count)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_image_albums, parent, false)
                return ViewHolder(view)
            }
        }
    }
}
