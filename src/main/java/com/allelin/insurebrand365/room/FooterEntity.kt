/*
 * Room table row keyed by a string id, with seven more non-null string columns.
 */
package com.allelin.insurebrand365.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FooterEntity(
    @PrimaryKey
    var id: String,

    var img1: String,
    var img2: String,
    var edate: String,
    var eform: String,
    var action: String,
    var type: String,
    var color: String
)
