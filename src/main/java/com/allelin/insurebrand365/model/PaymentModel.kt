/*
 * Plain order record built from six strings: customer, product, order id, status, amount and
 * content, with no JSON key annotations.
 */
package com.allelin.insurebrand365.model

class PaymentModel(customerid: String,
                   productcode: String,
                   Orderid:String,
                   ordStatus:String,
                   amount:String,
                   Content:String) {

    var customerid : String = ""
    var productcode :  String = ""
    var Orderid: String = ""
    var ordStatus : String = ""
    var amount :String = ""
    var Content : String = ""

    /**
     * Copies each constructor argument into its property, so all six can be reassigned later.
     */
    init {

        this.customerid =customerid
        this.productcode = productcode
        this.Orderid = Orderid
        this.ordStatus = ordStatus
        this.amount = amount
        this.Content = Content
    }


}
