/*
 * Pairs an image URL with a title, both copied into mutable properties at construction.
 */
package com.allelin.insurebrand365.model

class YoutubeVideoModel(
    imageUrl: String,
    title: String
) {
    var imageUrl = ""
    var title = ""
    init {
        this.imageUrl = imageUrl
        this.title = title
    }
}
