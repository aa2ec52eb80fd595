package com.lorlario.lamaiads.database.preference

import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

/** One setting of LamaiSettings: its key and its value written as text. */
@Entity(tableName = "KeyValuePair")
data class KeyValueEntity(
    @PrimaryKey val key: String,
    val value: String
) {
    @androidx.room.Dao
    interface Dao {
        @Query("SELECT * FROM `KeyValuePair` WHERE `key` = :key")
        fun get(key: String): KeyValueEntity?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun put(value: KeyValueEntity): Long

        @Query("DELETE FROM `KeyValuePair` WHERE `key` = :key")
        fun delete(key: String): Int
    }
}
