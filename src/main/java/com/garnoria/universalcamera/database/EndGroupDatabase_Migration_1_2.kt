/*
 * Moves schema 1 to 2 by adding a required endGroupId text column to endGroups; existing rows take
 * the column default.
 */
package com.garnoria.universalcamera.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 终端分组数据库 1_2
 */
internal object EndGroupDatabase_Migration_1_2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `endGroups` ADD `endGroupId` TEXT NOT NULL DEFAULT ''")
    }
}
