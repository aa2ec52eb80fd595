/*
 * Declares a Room database at schema version 1 that stores KeyValueEntity rows, reached through
 * its DAO.
 */
package com.lorlario.lamaiads.database.preference

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [KeyValueEntity::class], version = 1)
abstract class KeyValueDatabase : RoomDatabase() {
    abstract fun keyValuePairDao(): KeyValueEntity.Dao
}
