/*
 * Room access for UserDataEntity: insert overwrites a row with the same primary key, update
 * changes only matching rows, and the query returns every row.
 */
package com.allelin.insurebrand365.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userdataEntity: UserDataEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(userdataEntity: UserDataEntity)

    @Query("SELECT * FROM UserDataEntity")
    fun getAllUserData(): List<UserDataEntity>
}
