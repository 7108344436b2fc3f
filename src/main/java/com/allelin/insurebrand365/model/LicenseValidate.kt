/*
 * Gson parses a JSON reply into this class, matching each field to its @SerializedName key. Each
 * "Data" row becomes a Data object that holds license, customer, device and date text. Top-level
 * keys missing from the JSON keep their empty defaults.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class LicenseValidate {
    @SerializedName("Success")
     var success = ""

    @SerializedName("Message")
    var message = ""

    @SerializedName("Data")
    var data: List<Data> = ArrayList()

    @SerializedName("Data1")
    var data1: List<Data1> = ArrayList()

    @SerializedName("Status")
    var status = ""

    @SerializedName("Userid")
    var Userid = ""

    @SerializedName("Currentdate")
    var currentdate = ""


    /**
     * Every value, dates and the active flag included, is kept as raw text, so callers must parse
     * them themselves.
     */
    class Data(@field:SerializedName("license_status_id") var license_status_id: String,
               @field:SerializedName("licensekey_id") var licensekey_id: String,
               @field:SerializedName("cust_id") var cust_id: String,
               @field:SerializedName("device_id") var device_id: String,
               @field:SerializedName("produce_code") var produce_code: String,
               @field:SerializedName("product_status") var product_status: String,
               @field:SerializedName("download_date") var download_date: String,
               @field:SerializedName("start_date") var start_date: String,
               @field:SerializedName("end_date") var end_date: String,
               @field:SerializedName("isactive") var isactive: String)

    /**
     * Has no fields, so entries under "Data1" parse to empty objects and their contents are
     * dropped.
     */
    class Data1()

}
