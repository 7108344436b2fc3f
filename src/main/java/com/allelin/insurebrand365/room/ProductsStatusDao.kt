/*
 * Room access for ProductsStatusEntity rows: insert overwrites any row with the same composite
 * key, and the query reads the whole table.
 */
package com.allelin.insurebrand365.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ProductsStatusDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(productsStatusEntity: ProductsStatusEntity)

    /**
     * Changes only rows whose key already exists; a new row is not added.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(productsStatusEntity: ProductsStatusEntity)

    /**
     * No filter or ordering is applied.
     */
    @Query("SELECT * FROM ProductsStatusEntity")
    fun getAllProductsData(): List<ProductsStatusEntity>
}
