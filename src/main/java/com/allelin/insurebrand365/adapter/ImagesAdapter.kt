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
 * Grid of images. A tap hands the tapped ImageModel to recyclerImageClick, which callers set
 * either by assignment or through setRecyclerImageClick.
 */
class ImagesAdapter(
    private val imageList: List<ImageModel>,
    private val context: Context
) : RecyclerView.Adapter<ImagesAdapter.ViewHolder>() {

    // The setter is renamed on the JVM so it does not clash with setRecyclerImageClick below.
    var recyclerImageClick: (ImageModel) -> Unit = {}
        @JvmName("assignRecyclerImageClick") set

    fun setRecyclerImageClick(recyclerImageClick: (ImageModel) -> Unit) {
        this.recyclerImageClick = recyclerImageClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context)
            .load(imageList[position].url)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .into(holder.itemImage)
        holder.itemView.setOnClickListener {
            recyclerImageClick(imageList[holder.bindingAdapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
    }
}
