/*
 * Room queries and writes for the contentfrom table; the reads skip rows whose action is any of
 * the three delete spellings.
 */
package com.allelin.insurebrand365.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ContentDao {

    /**
     * Only rows whose edate equals zero are returned.
     */
    @Query("SELECT * FROM contentfrom where edate=0 AND action NOT IN('Delete','delete','deleted')")
    fun getContentData(): List<ContentEntity>

    /**
     * edate is read as milliseconds and divided down to seconds, so each UTC calendar day yields
     * one row.
     */
    @Query("SELECT * FROM contentfrom where action NOT IN('Delete','delete','deleted') group by date(edate/1000,'unixepoch')")
    fun getAllContentData(): List<ContentEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(contentEntity: ContentEntity)

    @Update
    fun update(contentEntity: ContentEntity)

    @Delete()
    fun delete(contentEntity: ContentEntity)
}
