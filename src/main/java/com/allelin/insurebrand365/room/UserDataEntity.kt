/*
 * Maps one row of the Room table user_data, holding a customer's profile, branch and division
 * details, contact-person fields, product fields and the device and app identifiers. Room derives
 * the table's columns from the constructor properties, with nullable types becoming nullable
 * columns.
 */
package com.allelin.insurebrand365.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_data")
data class UserDataEntity (
    @PrimaryKey(autoGenerate = false)
    var cust_id: String = "0",
    val name: String,
    var gender: String?,
    val personal_contact: String,
    var homecontact: String?,
    val email_id: String,
    var address: String?,
    val designation: String,
    val state_id: String,
    val state_name: String,
    val city_id: String,
    val city_name: String,
    val pin_code: String,
    val birthdate: String,
    var marriagedate: String?,
    var category: String?,
    var mdrttick: String?,
    var profilepicture: String?,
    val branch_name: String,
    val branch_code: String,
    val branch_id: String,
    val division_name: String,
    val division_id: String,
    var password: String?,
    var employeename: String?,
    var empcontact: String?,
    var empmail: String?,
    var dealername: String?,
    var deacontact: String?,
    var deamail: String?,
    var club_member: String?,
    var lifeinsurance: String?,
    var nonlife: String?,
    var healthinsurance: String?,
    var mutualfunds: String?,
    var other: String?,
    var efrom: String?,
    var edate: String?,
    var website: String?,
    var maxdate: String?,
    val android_id: String,
    val device_brand: String,
    val device_model: String,
    val device_mac: String,
    val device_ver: String,
    val app_vr: String,
    val prod_code: String
)
