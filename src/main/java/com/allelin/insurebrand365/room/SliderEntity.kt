/*
 * Room row with one entry per cust_id, holding five slider strings plus publish_ib and end_ib.
 */
package com.allelin.insurebrand365.room

import androidx.room.Entity
import org.jetbrains.annotations.NotNull

@Entity
data class SliderEntity(
    @androidx.room.PrimaryKey
    @NotNull
    val cust_id: String,
    val slider1: String,
    val slider2: String,
    val slider3: String,
    val slider4: String,
    val slider5: String,
    val publish_ib: String,
    val end_ib: String
)
