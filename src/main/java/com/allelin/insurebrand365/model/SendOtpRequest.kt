/*
 * Holds an OTP request as 14 mutable string properties copied from the same-named constructor
 * arguments, with no checks on any value.
 */
package com.allelin.insurebrand365.model

class SendOtpRequest(otpid: String,
                     customer_id: String,
                     mobile_no: String,
                     email_id: String,
                     devicename: String,
                     devicemodel: String,
                     device_id: String,
                     mac_address: String,
                     ser_req_id: String,
                     otpno: String,
                     otpgendatetime: String,
                     enddatetime: String,
                     updatedatetime: String,
                     otpstatus: String){

    /**
     * Starts as "" and is replaced by the init block below, which runs after these initializers
     * because it is written after them.
     */
    var otpid: String=""
    var customer_id: String=""
    var mobile_no: String=""
    var email_id: String=""
    var devicename: String=""
    var devicemodel: String=""
    var device_id: String=""
    var mac_address: String=""
    var ser_req_id: String=""
    var otpno: String=""
    /**
     * The three date-time values are plain strings; their format is neither set nor checked here.
     */
    var otpgendatetime: String=""
    var enddatetime: String=""
    var updatedatetime: String=""
    var otpstatus: String=""

    init {
        // this. targets the property, since the parameter of the same name shadows it inside init.
        this.otpid=otpid
        this.customer_id=customer_id
        this.mobile_no=mobile_no
        this.email_id=email_id
        this.devicename=devicename
        this.devicemodel=devicemodel
        this.device_id=device_id
        this.mac_address=mac_address
        this.ser_req_id=ser_req_id
        this.otpno=otpno
        this.otpgendatetime=otpgendatetime
        this.enddatetime=enddatetime
        this.updatedatetime=updatedatetime
        this.otpstatus=otpstatus
    }

}
