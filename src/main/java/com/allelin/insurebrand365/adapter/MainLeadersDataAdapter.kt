package com.allelin.insurebrand365.adapter

import android.content.Context
import com.allelin.insurebrand365.model.ImageModel

/**
 * Home screen row of leaders posters: the same row as today's images, over the leaders list.
 */
class MainLeadersDataAdapter(imageList: List<ImageModel>, context: Context) :
    MainActivityImagesAdapter(imageList, context)
