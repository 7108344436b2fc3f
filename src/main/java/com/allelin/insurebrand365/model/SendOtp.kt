/*
 * Gson reads an OTP reply into these fields by the capitalized keys in each SerializedName; fields
 * start as empty strings or empty lists.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class SendOtp {

    @SerializedName("Success")
    var success: String = ""
    @SerializedName("Message")
    var message: String = ""
    @SerializedName("Data")
    var data: List<Data> = ArrayList()
    @SerializedName("Data1")
    var data1: List<Data1> = ArrayList()
    @SerializedName("Status")
    var status: String= ""
    @SerializedName("Userid")
    var userId: String= ""
    @SerializedName("Currentdate")
    var currentDate: String= ""

    /**
     * Data and Data1 declare no fields, so their list entries keep nothing from the JSON objects.
     */
    class Data

    class Data1
}
