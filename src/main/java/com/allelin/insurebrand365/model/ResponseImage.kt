/*
 * Gson fills these nullable strings from a reply's "Message" and "Success" keys.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class ResponseImage {
    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Success")
    var success: String? = null
}
