/*
 * Gson maps a pincode lookup reply: status strings at the top and a Data list where each row ties
 * a pincode to its state and city names and ids.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class CheckPinCode {


    @SerializedName("Success")
    var success: String =""

    @SerializedName("Message")
    var message: String =""

    @SerializedName("Data")
    var data: List<Data> = ArrayList()

    @SerializedName("Data1")
    var data1: List<Data1> = ArrayList()

    /**
     * Declared without a body, so any Data1 object's fields are ignored.
     */
    class Data1

    @SerializedName("Status")
    var status: String=""

    @SerializedName("Userid")
    var userId: String = ""

    @SerializedName("Currentdate")
    var currentDate: String=""

    class Data (@SerializedName("pincode") var  pincode: String,
                @SerializedName("state_name") var  state_name: String,
                @SerializedName("state_id") var  state_id: String,
                @SerializedName("city_name") var  city_name: String,
                @SerializedName("city_id") var  city_id: String) {
    }
}
