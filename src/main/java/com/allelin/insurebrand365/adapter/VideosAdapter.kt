/*
 * Grid counterpart of MainVideosAdapter, with the same thumbnail address and title binding. A tap
 * hands over the YoutubeVideoModel itself, looked up by the holder's position at the moment of the
 * tap.
 */
package com.allelin.insurebrand365.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.model.YoutubeVideoModel
import com.bumptech.glide.Glide

/**
 * Grid of videos: each item shows the YouTube thumbnail of its video id (imageUrl) and its
 * title. A tap hands the tapped YoutubeVideoModel to the click set by setRecyclerImageClick.
 */
class VideosAdapter(
    private val context: Context,
    private val videoList: List<YoutubeVideoModel>
) : RecyclerView.Adapter<VideosAdapter.ViewHolder>() {

    /**
     * imageUrl goes between this base and /hqdefault.jpg, so it has to be a bare video id. For
     * "abc123" the load goes to .../vi/abc123/hqdefault.jpg.
     */
    private val thumbnailUrl = "https://img.youtube.com/vi/"
    /**
     * A no-op by default, so a tap before setRecyclerImageClick is ignored.
     */
    private var recyclerImageClick: (YoutubeVideoModel) -> Unit = {}

    fun setRecyclerImageClick(recyclerImageClick: (YoutubeVideoModel) -> Unit) {
        this.recyclerImageClick = recyclerImageClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = videoList[position]
        Glide.with(context)
            .load("$thumbnailUrl${video.imageUrl}/hqdefault.jpg")
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .into(holder.itemImage)
        holder.itemTitle.text = video.title
        holder.itemView.setOnClickListener {
            // The lookup uses the position at tap time rather than the bound one, so the model
            // passed is the one the row shows after any moves.
            recyclerImageClick(videoList[holder.bindingAdapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
        val itemTitle: TextView = itemView.findViewById(R.id.itemTitle)
    }
}
