/*
 * Wraps one image URL, copied from the constructor into a mutable property.
 */
package com.allelin.insurebrand365.model

class SliderDataModel(imageUrl: String) {
    var imageUrl = ""

    init {
        this.imageUrl = imageUrl
    }
}
