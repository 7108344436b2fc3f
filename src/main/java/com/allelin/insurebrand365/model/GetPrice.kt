/*
 * Describes the JSON reply for a price request, and Gson fills it by the keys named in each
 * SerializedName annotation. The same five status strings as the content reply sit beside a list
 * of Data products and a list of Data1 entries. Keys the reply leaves out keep their empty-string
 * and empty-list defaults.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class GetPrice {
    @SerializedName("Success") var success: String = ""
    @SerializedName("Message") var message: String = ""
    @SerializedName("Status") var status: String = ""
    @SerializedName("Userid") var Userid: String = ""
    @SerializedName("Currentdate") var Currentdate: String = ""

    /**
     * Each product row holds an MRP and three sale rates (online, dealer and employee), plus a
     * renewal set of the same four, with tax alongside. Every amount stays text, so any arithmetic
     * needs explicit conversion first.
     */
    class Data(
        @SerializedName("productcode") var productcode: String,
        @SerializedName("productname") var productname: String,
        @SerializedName("productdescription") var productdescription: String,
        @SerializedName("duration") var duration: String,
        @SerializedName("durationdescription") var durationdescription: String,
        @SerializedName("productmrp") var productmrp: String,
        @SerializedName("rateforonlinesale") var rateforonlinesale: String,
        @SerializedName("ratefordealer") var ratefordealer: String,
        @SerializedName("rateforemployee") var rateforemployee: String,
        @SerializedName("renewalmrp") var renewalmrp: String,
        @SerializedName("renewalrateforonlinesale") var renewalrateforonlinesale: String,
        @SerializedName("renewalratefordealer") var renewalratefordealer: String,
        @SerializedName("renewalrateforemployee") var renewalrateforemployee: String,
        @SerializedName("productsalestartdate") var productsalestartdate: String,
        @SerializedName("productsaleenddate") var productsaleenddate: String,
        @SerializedName("productid") var productid: String,
        @SerializedName("tax") var tax: String,
        @SerializedName("rproductcode") var rproductcode: String
    )

    /**
     * Data1 declares no properties, so Gson reads each element of the Data1 array as an empty
     * object and drops whatever fields it carries.
     */
    class Data1(

    )

    @SerializedName("Data") var data: List<Data> = ArrayList()
    @SerializedName("Data1") var data1: List<Data1> = ArrayList()

}
