/*
 * Room database over five entity tables, with one DAO getter per table. The companion object keeps
 * a single instance in a volatile field and builds it inside a synchronized block, so callers that
 * arrive at the same time share one database object.
 */
package com.allelin.insurebrand365.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [UserDataEntity::class, ProductsStatusEntity::class, FooterEntity::class, ContentEntity::class, SliderEntity::class],
    version = 23
)
abstract class UserDatabase : RoomDatabase() {

    abstract fun userdatadao(): UserDataDao

    abstract fun productStatusDao(): ProductsStatusDao

    abstract fun footerDao(): FooterDao

    abstract fun contentDao(): ContentDao

    abstract fun sliderDataDao(): SliderDao

    companion object {
        @Volatile
        private var INSTANCE: UserDatabase? = null
        fun getInstance(context: Context): UserDatabase {
            // The null check runs inside the lock, so every call takes the lock, even after the
            // database is built.
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    instance =
                        Room.databaseBuilder(
                            context.applicationContext,
                            UserDatabase::class.java,
                            "userdatabasefile"
                        )
                            .fallbackToDestructiveMigrationOnDowngrade()
                            .fallbackToDestructiveMigrationFrom(16, 17, 18, 19, 20, 21, 22)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build()
                    INSTANCE = instance
                }
                return instance
            }
        }
    }
}
