/*
 * Receives a Glide bitmap load for ProfileActivity and hands the finished bitmap to its loadBitmap
 * method.
 */
package com.allelin.insurebrand365.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ProfileActivityUploadTarget:CustomTarget<Bitmap> {
    private var activity : ProfileActivity

    constructor(activity: ProfileActivity){
        this.activity = activity
    }
    /**
     * Nothing is released when the load is cleared, so the activity keeps whatever bitmap it was
     * given.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.loadBitmap(resource)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
    }

}
