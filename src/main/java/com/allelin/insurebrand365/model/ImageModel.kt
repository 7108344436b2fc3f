/*
 * Mutable holder pairing a name with a URL and color text.
 */
package com.allelin.insurebrand365.model

class ImageModel(var name: String,var url:String,var color:String) {

}
