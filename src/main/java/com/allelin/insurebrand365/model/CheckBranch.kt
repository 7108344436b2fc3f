/*
 * Gson maps a branch-check reply onto this class: capitalised status strings sit beside a Data
 * list of branch rows and a Data1 list whose rows keep nothing.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class CheckBranch {
    @SerializedName("Success")
    var success: String=""

    @SerializedName("Message")
    var message: String=""

    @SerializedName("Data")
    var data: List<Data> = ArrayList()


    @SerializedName("Data1")
    var data1: List<Data1> = ArrayList()


    /**
     * Has no fields, so Gson drops whatever each Data1 object holds and only the list length
     * survives.
     */
    class Data1 {

    }

    @SerializedName("Status")
    var status: String=""

    @SerializedName("Userid")
    var userId: String = ""

    @SerializedName("Currentdate")
    var currentDate: String=""


    /**
     * Every field comes from its lowercase JSON key and is a String, ids included.
     */
    class Data (@SerializedName("licbranchid") var licbranchid: String,
                @SerializedName("branchname") var branchname: String,
                @SerializedName("branchcode") var branchcode: String,
                @SerializedName("contact") var contact: String,
                @SerializedName("emailid") var emailid: String,
                @SerializedName("licdivisionentryid") var licdivisionentryid: String,
                @SerializedName("dealer_id") var dealer_id: String,
                @SerializedName("employee_id") var employee_id: String,
                @SerializedName("division") var division: String) {
    }


}
