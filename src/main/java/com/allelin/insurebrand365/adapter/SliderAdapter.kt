/*
 * Feeds the auto image slider. Each page inflates item_slider and Glide loads one list entry into
 * it, so the number of pages equals the list length.
 */
package com.allelin.insurebrand365.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.allelin.insurebrand365.R
import com.bumptech.glide.Glide
import com.smarteist.autoimageslider.SliderViewAdapter

/**
 * Pages of the home slider, one image URL each.
 */
class SliderAdapter(
    private val context: Context,
    private val sliderList: List<String?>
) : SliderViewAdapter<SliderAdapter.SliderAdapterVH>() {

    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterVH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false)
        return SliderAdapterVH(view)
    }

    /**
     * A null entry still gets a page. It shows ic_placeholder, since the same drawable serves as
     * both placeholder and error.
     */
    override fun onBindViewHolder(viewHolder: SliderAdapterVH, position: Int) {
        Glide.with(context)
            .load(sliderList[position])
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .into(viewHolder.sliderImage)
    }

    /**
     * Null entries are counted too.
     */
    override fun getCount(): Int {
        return sliderList.size
    }

    class SliderAdapterVH(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        val sliderImage: ImageView = itemView.findViewById(R.id.sliderImage)
    }
}
