/*
 * Gson maps a JSON response onto these classes, matching each key to the field named in its
 * @SerializedName rather than to the Kotlin property name. The top-level envelope carries success
 * text, a message, a status code, a user id and a current date. It also holds six arrays, keyed
 * "Data" through "Data5", and each array's elements become one of the nested classes. For example,
 * the "Data2" array fills sliderData.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has an initializer, so the class has a no-arg constructor and Gson builds it
 * through that. A key missing from the JSON therefore keeps its default here: an empty string, an
 * empty list, status 1 or Userid 0.
 */
class CheckMobile {
    @SerializedName("Success")
    var success: String? = ""


    @SerializedName("Message")
    var message: String? = ""

    /**
     * The "Data" key must hold a JSON array; a single object or other shape makes Gson fail to
     * parse the response.
     */
    @SerializedName("Data")
    var userDetails:List<UserDetails>  = ArrayList()

    @SerializedName("Data1")
    var productStatus:List<ProductStatus>  = ArrayList()


    @SerializedName("Data2")
    var sliderData:List<SliderDetail>  = ArrayList()

    @SerializedName("Data3")
    var data3:List<Data3> = ArrayList()

    @SerializedName("Data4")
    var deviceDetail:List<Data4> = ArrayList()


    @SerializedName("Data5")
    var data5:List<Data5> = ArrayList()


    /**
     * The field is nullable, so an explicit JSON null replaces the default 1 with null.
     */
    @SerializedName("Status")
    var status: Int?=1

    @SerializedName("Userid")
    var Userid: Int?=0

    @SerializedName("Currentdate")
    var currentdate: String?=""


    /**
     * The nested classes declare only constructor parameters, so they have no no-arg constructor.
     * Gson then creates instances without running the constructor and assigns fields directly. A
     * key missing from an element leaves that field null, even where the Kotlin type is non-null.
     */
    class SliderDetail(
        @SerializedName("slider1")
        var slider1:String,
        @SerializedName("slider2")
        var slider2:String,
        @SerializedName("slider3")
        var slider3:String,
        @SerializedName("slider4")
        var slider4:String,
        @SerializedName("slider5")
        var slider5:String,
        @SerializedName("publish_ib")
        var publish_ib:String,
        @SerializedName("end_ib")
        var end_ib:String

    )

    /**
     * Data3 declares no fields, so each element of the "Data3" array becomes an empty instance and
     * its content is discarded. Only the list's size is kept.
     */
    class Data3

    /**
     * Each element of the "Data4" array becomes one of these; in CheckMobile the list is named
     * deviceDetail.
     */
    class Data4(
        @SerializedName("imei_no")
        var imei_no: String,
        @SerializedName("cust_id")
        var cust_id: String,
        @SerializedName("device_id")
        var device_id: String
    )
    /**
     * Like Data3, Data5 declares no fields, so only the number of elements in "Data5" survives
     * parsing.
     */
    class Data5


    /**
     * The JSON values must fit the declared types. customerid, stateid, cityid and licbranchid
     * must be numbers within Int range, homecontact within Long range, and the insurance flags
     * must be booleans.
     */
    class UserDetails(
        @SerializedName("customerid")
        var customerid: Int,
        @SerializedName("customername")
        var customername: String,
        @SerializedName("gender")
        var gender: String,
        @SerializedName("personalcontact")
        var personalcontact: String,
        @SerializedName("homecontact")
        var homecontact: Long,
        @SerializedName("emailid")
        var emailid: String,
        @SerializedName("address")
        var address: String,
        @SerializedName("designation")
        var designation: String,
        @SerializedName("stateid")
        var stateid: Int,
        @SerializedName("statename")
        var statename: String,
        @SerializedName("cityid")
        var cityid: Int,
        @SerializedName("cityname")
        var cityname: String,
        @SerializedName("pincode")
        var pincode: String,
        @SerializedName("birthdate")
        var birthdate: String,
        @SerializedName("marriagedate")
        var marriagedate: String,
        @SerializedName("category")
        var category: String,
        @SerializedName("mdrttick")
        var mdrttick: Boolean,
        @SerializedName("profilepicture")
        var profilepicture: String,
        @SerializedName("branchname")
        var branchname: String,
        @SerializedName("branchcode")
        var branchcode: String,
        @SerializedName("licbranchid")
        var licbranchid: Int,
        @SerializedName("division")
        var division: String,
        @SerializedName("licdivisionentryid")
        var licdivisionentryid: String,
        @SerializedName("password")
        var password: String,
        @SerializedName("employeename")
        var employeename: String,
        @SerializedName("empcontact")
        var empcontact: String,
        @SerializedName("empmail")
        var empmail: String,
        @SerializedName("dealername")
        var dealername: String,
        @SerializedName("deacontact")
        var deacontact: String,
        @SerializedName("deamail")
        var deamail: String,
        @SerializedName("club_member")
        var club_member: String,
        @SerializedName("lifeinsurance")
        var lifeinsurance: Boolean,
        @SerializedName("nonlife")
        var nonlife: Boolean,
        @SerializedName("healthinsurance")
        var healthinsurance: Boolean,
        @SerializedName("mutualfunds")
        var mutualfunds: Boolean,
        @SerializedName("other")
        var other: Boolean,
        @SerializedName("efrom")
        var efrom: String,
        @SerializedName("edate")
        var edate: String,
        @SerializedName("website")
        var website: String,
        @SerializedName("maxdate")
        var maxdate: String
    )

    /**
     * Every field here is a String, ids and dates included, so values are kept exactly as sent and
     * nothing in this class parses them.
     */
    class ProductStatus(
        @SerializedName("license_status_id")
        var license_status_id: String,
        @SerializedName("licensekey_id")
        var licensekey_id: String,
        @SerializedName("cust_id")
        var cust_id: String,
        @SerializedName("device_id")
        var device_id: String,
        @SerializedName("produce_code")
        var produce_code: String,
        @SerializedName("product_status")
        var product_status: String,
        @SerializedName("download_date")
        var download_date: String,
        @SerializedName("start_date")
        var start_date: String,
        @SerializedName("end_date")
        var end_date: String,
        @SerializedName("isactive")
        var isactive: String

    )
}
