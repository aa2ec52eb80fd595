/*
 * Rebuilds endInfos for schema 2 in a copy table, then swaps the copy in.
 */
package com.garnoria.universalcamera.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 配置信息数据库 1_2
 */
internal object EndInfoDatabase_Migration_1_2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS 'endInfos_new' ('id' INTEGER PRIMARY KEY NOT NULL, 'app_id' TEXT DEFAULT NULL)")
        // SELECT * maps columns by position, so the old table must have exactly these two columns
        // in this order.
        database.execSQL("INSERT INTO 'endInfos_new' SELECT * FROM 'endInfos'")
        database.execSQL("DROP TABLE 'endInfos'")
        database.execSQL("ALTER TABLE 'endInfos_new' RENAME TO 'endInfos'")
    }
}
