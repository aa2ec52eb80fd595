/*
 * Schema 18 to 19 adds a nullable appId text column to proxy_entities; existing rows receive the
 * declared default string.
 */
package com.garnoria.universalcamera.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 代理数据库 18_19
 * 添加appId字段
 */
internal object SagerDatabase_Migration_18_19 : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE proxy_entities ADD COLUMN appId TEXT DEFAULT 'defaultValue'")
    }
}
