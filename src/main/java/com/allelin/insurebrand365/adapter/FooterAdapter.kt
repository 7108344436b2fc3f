/*
 * Binds footer models to tiles: each row inflates item_footer and Glide loads the model's url into
 * its image. A tap passes the model itself, not its index, to the click set last. The list is
 * held, not copied, so its size at each getItemCount call decides the row count.
 */
package com.allelin.insurebrand365.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.model.FooterModel
import com.bumptech.glide.Glide

/**
 * List of footer images for the footer selection dialog. A tap hands the tapped FooterModel (its
 * image URL and text colour) to the click set by setRecyclerImageClick.
 */
class FooterAdapter(
    private val context: Context,
    private val footerList: List<FooterModel>
) : RecyclerView.Adapter<FooterAdapter.ViewHolder>() {

    /**
     * Defaults to a no-op, so taps before setRecyclerImageClick do nothing; each later call
     * replaces the earlier click.
     */
    private var recyclerImageClick: (FooterModel) -> Unit = {}

    fun setRecyclerImageClick(recyclerImageClick: (FooterModel) -> Unit) {
        this.recyclerImageClick = recyclerImageClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context)
            .load(footerList[position].url)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .into(holder.itemImage)
        holder.itemView.setOnClickListener {
            // The position is read from the holder at tap time, not captured at bind, so it names
            // the row the holder shows now.
            recyclerImageClick(footerList[holder.bindingAdapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return footerList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
    }
}
