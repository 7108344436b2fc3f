/*
 * Room row for one product's status for a customer, with every field stored as a string.
 */
package com.allelin.insurebrand365.room

import androidx.room.Entity
import org.jetbrains.annotations.NotNull

/**
 * The key combines customer, license status and product code, so one customer can have many rows;
 * licensekey_id is not part of it.
 */
@Entity(primaryKeys = ["cust_id", "license_status_id", "produce_code"])
data class ProductsStatusEntity(
    val license_status_id: String,
    val licensekey_id: String,
    val cust_id: String,
    val device_id: String,
    @NotNull
    val produce_code: String,
    val product_status: String,
    val download_date: String,
    val start_date: String,
    val end_date: String,
    val isactive: String
)
