/*
 * Gson target for a reply whose "Data" rows each carry an order id, product code and price as
 * text. Top-level keys missing from the JSON stay empty strings.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class Payment {

    @SerializedName("Success") var success:String = ""

    @SerializedName("Message") var message:String =""

    @SerializedName("Data") var data: List<Data> = ArrayList()

    @SerializedName("Data1") var data1: List<Data1> =  ArrayList()

    @SerializedName("Status")  var status:String = ""

    @SerializedName("Userid")  var Userid:String = ""



    @SerializedName("Currentdate")  var currentdate:String = ""



    /**
     * Has no fields, so items under "Data1" keep nothing after parsing.
     */
    class Data1 {

    }

    class Data {

        @SerializedName("Order_id") var order_id:String = ""
        @SerializedName("productcode") var productcode:String =""

        @SerializedName("price") var price: String = ""

        /**
         * Price is stored as text here, so any arithmetic needs the caller to convert it first.
         */
        constructor(Order_id: String, productcode: String, price: String) {
            this.order_id = Order_id
            this.productcode = productcode
            this.price = price
        }

    }
}
