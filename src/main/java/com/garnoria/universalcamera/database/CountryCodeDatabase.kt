/*
 * Room database at schema version 1 holding only the CountryPhoneData table, whose DAO
 * countryPhoneDataDao returns.
 */
package com.garnoria.universalcamera.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garnoria.universalcamera.model.entity.response.CountryPhoneData

@Database(
    entities = [CountryPhoneData::class],
    version = 1
)

abstract class CountryCodeDatabase : RoomDatabase() {
    abstract fun countryPhoneDataDao(): CountryPhoneData.Dao
}
