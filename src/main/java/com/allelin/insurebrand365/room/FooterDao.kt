/*
 * Room access to FooterEntity rows: reads return the whole table, insert overwrites a row with a
 * clashing primary key, and update changes matching rows.
 */
package com.allelin.insurebrand365.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface FooterDao {
    @Query("SELECT * FROM FooterEntity")
    fun getAllFooterData(): List<FooterEntity>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(footerEntity: FooterEntity)
    @Update
    fun update(footerEntity: FooterEntity)
}
