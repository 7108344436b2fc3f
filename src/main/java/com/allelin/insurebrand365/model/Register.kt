/*
 * Describes a server reply in JSON for Gson: the outer Register carries the status text, a user id
 * and a date, plus two lists, and each element of the Data list is one customer record. Gson
 * matches each JSON key to the field whose @SerializedName value equals it and fills that field by
 * reflection.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class Register {
    /**
     * Nullable with a null default, unlike the other text fields, so a missing Success key reads
     * as null rather than empty; Gson compares keys case-sensitively.
     */
    @SerializedName("Success")
    var success: String? = null

    /**
     * Register has a no-arg constructor, so Gson runs these initializers first; a key missing from
     * the JSON keeps its default such as "", while an explicit JSON null still overwrites it with
     * null.
     */
    @SerializedName("Message")
    var message: String = ""

    /**
     * Gson replaces this with the list it builds from the Data array; it stays an empty list when
     * the key is absent.
     */
    @SerializedName("Data")
    var data: List<Data> = ArrayList()

    @SerializedName("Data1")
    var data1: List<Data1> = ArrayList()

    @SerializedName("Status")
    var status: String = ""

    @SerializedName("Userid")
    var userId: String = ""

    @SerializedName("Currentdate")
    var currentDate: String = ""

    /**
     * Has no fields, so Gson reads each object in the Data1 array as an empty instance and only
     * the number of entries is kept.
     */
    class Data1

    /**
     * The constructor parameters are plain arguments, not properties; each one only seeds the
     * annotated var of the same name below. Because the class has no no-arg constructor, Gson
     * allocates it without running these initializers, so keys absent from the JSON leave the
     * matching fields null despite the String type.
     */
    class Data(
        customerid: String,
        customername: String,
        gender: String,
        personalcontact: String,
        homecontact: String,
        emailid: String,
        address: String,
        statename: String,
        cityname: String,
        pincode: String,
        birthdate: String,
        marriagedate: String,
        category: String,
        mdrttick: String,
        profilepicture: String,
        branchname: String,
        division: String,
        password: String,
        employeename: String,
        empcontact: String,
        empmail: String,
        designation: String,
        branchcode: String,
        dealername: String,
        deacontact: String,
        deamail: String,
        club_member: String,
        lifeinsurance: String,
        nonlife: String,
        healthinsurance: String,
        mutualfunds: String,
        other: String,
        efrom: String,
        edate: String,
        website: String
    ) {
        /**
         * Each annotation repeats the field name, so renaming a property does not change the JSON
         * key it reads.
         */
        @SerializedName("customerid")
        var customerid: String = customerid

        @SerializedName("customername")
        var customername: String = customername

        @SerializedName("gender")
        var gender: String = gender

        @SerializedName("personalcontact")
        var personalcontact: String = personalcontact

        @SerializedName("homecontact")
        var homecontact: String = homecontact

        @SerializedName("emailid")
        var emailid: String = emailid

        @SerializedName("address")
        var address: String = address

        @SerializedName("statename")
        var statename: String = statename

        @SerializedName("cityname")
        var cityname: String = cityname

        @SerializedName("pincode")
        var pincode: String = pincode

        @SerializedName("birthdate")
        var birthdate: String = birthdate

        @SerializedName("marriagedate")
        var marriagedate: String = marriagedate

        @SerializedName("category")
        var category: String = category

        @SerializedName("mdrttick")
        var mdrttick: String = mdrttick

        @SerializedName("profilepicture")
        var profilepicture: String = profilepicture

        @SerializedName("branchname")
        var branchname: String = branchname

        @SerializedName("division")
        var division: String = division

        @SerializedName("password")
        var password: String = password

        @SerializedName("employeename")
        var employeename: String = employeename

        @SerializedName("empcontact")
        var empcontact: String = empcontact

        @SerializedName("empmail")
        var empmail: String = empmail

        @SerializedName("designation")
        var designation: String = designation

        @SerializedName("branchcode")
        var branchcode: String = branchcode

        @SerializedName("dealername")
        var dealername: String = dealername

        @SerializedName("deacontact")
        var deacontact: String = deacontact

        @SerializedName("deamail")
        var deamail: String = deamail

        @SerializedName("club_member")
        var club_member: String = club_member

        @SerializedName("lifeinsurance")
        var lifeinsurance: String = lifeinsurance

        @SerializedName("nonlife")
        var nonlife: String = nonlife

        @SerializedName("healthinsurance")
        var healthinsurance: String = healthinsurance

        @SerializedName("mutualfunds")
        var mutualfunds: String = mutualfunds

        @SerializedName("other")
        var other: String = other

        @SerializedName("efrom")
        var efrom: String = efrom

        @SerializedName("edate")
        var edate: String = edate

        @SerializedName("website")
        var website: String = website
    }
}
