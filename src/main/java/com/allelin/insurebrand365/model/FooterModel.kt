/*
 * Pairs a color with a url, copying both constructor arguments into mutable properties.
 */
package com.allelin.insurebrand365.model

class FooterModel(color: String, url: String) {
    var color: String = ""
    var url: String = ""
    init {
        this.color = color
        this.url = url
    }
}
