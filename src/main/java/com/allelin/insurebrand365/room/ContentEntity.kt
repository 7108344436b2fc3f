/*
 * Defines the Room table contentfrom, with one row per content_id and every column stored as text;
 * the attached converter lets Room map epoch-millisecond Long values to Date and back.
 */
package com.allelin.insurebrand365.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import java.util.Date

@Entity(tableName = "contentfrom")
@TypeConverters(ContentEntity.TimestampConverter::class)
data class ContentEntity(
    @PrimaryKey(autoGenerate = false)
    var content_id: String,
    var parent_id: String,
    var sub_menu_id: String,
    var heading_name: String,
    var heading_description: String,
    var content_type: String,
    var file_type: String,
    var content_status: String,
    var demo_version: String,
    var license_version: String,
    var article_source: String,
    var article_date: String,
    var language: String,
    var color: String,
    var saudiovideopath: String,
    var contentfrom: String,
    var publishdate: String,
    var enddate: String,
    var edate: String,
    var action: String,
    var eventid: String
) {
    /**
     * Both directions pass null through as null; for example, 1000L becomes a Date one second
     * after the epoch, and that Date's time gives 1000L again.
     */
    class TimestampConverter {
        @TypeConverter
        fun fromTimestamp(value: Long?): Date? {
            return value?.let { Date(it) }
        }
        @TypeConverter
        fun dateToTimestamp(date: Date?): Long? {
            return date?.time
        }
    }
}
