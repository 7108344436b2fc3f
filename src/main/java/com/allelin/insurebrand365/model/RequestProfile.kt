/*
 * Holds a profile as 28 mutable string properties, each set at construction from the constructor
 * argument of the same name and changeable afterwards; no value is checked or converted, so empty
 * or malformed text passes through unchanged.
 */
package com.allelin.insurebrand365.model

/**
 * The parameters have no val or var, so they exist only while the object is being built; the init
 * block is what copies them into the properties.
 */
class RequestProfile(
    customerid: String,
    customername: String,
    gender: String,
    personalcontact: String,
    homecontact: String,
    address: String,
    stateid: String,
    cityid: String,
    pincode: String,
    birthdate: String,
    marriagedate: String,
    category: String,
    mdrttick: String,
    profilepicture: String,
    licbranchid: String,
    licdivisionentryid: String,
    password: String,
    designation: String,
    club_member: String,
    lifeinsurance: String,
    nonlife: String,
    healthinsurance: String,
    mutualfunds: String,
    other: String,
    website: String,
    efrom: String,
    edate: String,
    emailid: String) {

    /**
     * Each property first gets "" and the init block below then overwrites it, because Kotlin runs
     * property initializers and init blocks in the order written; the init block must stay after
     * these declarations.
     */
    var customerid: String=""
    var customername: String=""
    var gender: String=""
    var personalcontact: String=""
    var homecontact: String=""
    var address: String=""
    var stateid: String=""
    var cityid: String=""
    var pincode: String=""
    var birthdate: String=""
    var marriagedate: String=""
    var category: String=""
    var mdrttick: String=""
    var profilepicture: String=""
    var licbranchid: String=""
    var licdivisionentryid: String=""
    var password: String=""
    var designation: String=""
    var club_member: String=""
    var lifeinsurance: String=""
    var nonlife: String=""
    var healthinsurance: String=""
    var mutualfunds: String=""
    var other: String=""
    var website: String=""
    var efrom: String=""
    var edate: String=""
    var emailid: String=""

    init {
        // Bare names on the right are the constructor parameters, which shadow the properties
        // here, so the this. prefix is what selects the property.
        this.customerid=customerid
        this.customername=customername
        this.gender=gender
        this.personalcontact=personalcontact
        this.homecontact=homecontact
        this.address=address
        this.stateid=stateid
        this.cityid=cityid
        this.pincode=pincode
        this.birthdate=birthdate
        this.marriagedate=marriagedate
        this.category=category
        this.mdrttick=mdrttick
        this.profilepicture=profilepicture
        this.licbranchid=licbranchid
        this.licdivisionentryid=licdivisionentryid
        this.password=password
        this.designation=designation
        this.club_member=club_member
        this.lifeinsurance=lifeinsurance
        this.nonlife=nonlife
        this.healthinsurance=healthinsurance
        this.mutualfunds=mutualfunds
        this.other=other
        this.website=website
        this.efrom=efrom
        this.edate=edate
        this.emailid=emailid
    }
}
