/*
 * Uses the same reply layout as the other models, except each "Data" row holds only a key_no
 * string.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class PaymentGatewayModel {

    @SerializedName("Success") var success:String = ""

    @SerializedName("Message") var message:String =""

    @SerializedName("Data") var data: List<Data> = ArrayList()

    @SerializedName("Data1") var data1: List<Data1> =  ArrayList()

    @SerializedName("Status")  var status:String = ""

    @SerializedName("Userid")  var Userid:String = ""



    @SerializedName("Currentdate")  var currentdate:String = ""




    /**
     * Empty, so "Data1" items parse to objects holding nothing.
     */
    class Data1 {

    }

    class Data {

        @SerializedName("key_no") var key_no:String = ""


        /**
         * Overwrites the empty default with the given key_no.
         */
        constructor(key_no: String) {
            this.key_no = key_no
        }

    }
}
