/*
 * Binds images like the other image lists, but a tap reports only the adapter position, and the
 * caller looks the item up in its own list. The class is open so that MainLeadersDataAdapter can
 * reuse it unchanged for a second list.
 */
package com.allelin.insurebrand365.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.model.ImageModel
import com.bumptech.glide.Glide

/**
 * Home screen row of today's images. A tap hands the tapped position to the click set by
 * setRecyclerImageClick.
 */
open class MainActivityImagesAdapter(
    private val imageList: List<ImageModel>,
    private val context: Context
) : RecyclerView.Adapter<MainActivityImagesAdapter.ViewHolder>() {

    /**
     * A no-op until setRecyclerImageClick replaces it.
     */
    private var recyclerImageClick: (Int) -> Unit = {}

    fun setRecyclerImageClick(recyclerImageClick: (Int) -> Unit) {
        this.recyclerImageClick = recyclerImageClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_main_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context)
            .load(imageList[position].url)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .into(holder.itemImage)
        holder.itemView.setOnClickListener {
            // Read at tap time, and passed on unchanged. If the holder is no longer bound, this is
            // RecyclerView.NO_POSITION (-1).
            recyclerImageClick(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
    }
}
