/*
 * Gson fills this from a reply with capitalised keys; only the status strings carry values,
 * because the Data and Data1 element classes declare no fields, so their contents are dropped.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class CheckOtp {

    @SerializedName("Success")
    var success: String=""

    @SerializedName("Message")
    var message: String=""

    @SerializedName("Data")
    var data: List<Data> = ArrayList()

    @SerializedName("Data1")
    var data1: List<Data1> = ArrayList()


    class Data1 {

    }

    @SerializedName("Status")
    var status: String=""

    @SerializedName("Userid")
    var userId: String=""

    @SerializedName("Currentdate")
    var currentDate: String=""


    class Data {

    }
}
