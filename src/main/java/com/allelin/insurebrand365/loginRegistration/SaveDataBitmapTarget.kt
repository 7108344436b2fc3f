/*
 * Receives a bitmap loaded by Glide and passes it to LoginActivity.loadBitmap; clearing the load
 * does nothing.
 */
package com.allelin.insurebrand365.loginRegistration

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class SaveDataBitmapTarget(
    private val activity: LoginActivity
) : CustomTarget<Bitmap>(){

    override fun onStop() {
        super.onStop()
    }
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.loadBitmap(resource)
    }

    /**
     * Left empty: the bitmap was only handed to the activity, and this target keeps no reference
     * to it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
    }

}
