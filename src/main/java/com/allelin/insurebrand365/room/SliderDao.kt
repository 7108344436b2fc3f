/*
 * Room access for SliderEntity, which is keyed by cust_id, so a REPLACE insert keeps at most one
 * slider row per customer.
 */
package com.allelin.insurebrand365.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SliderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sliderEntity: SliderEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(sliderEntity: SliderEntity)

    /**
     * There is no cust_id filter, so every customer's row is returned.
     */
    @Query("SELECT * FROM SliderEntity")
    fun getAllSliderData(): List<SliderEntity>
}
