/*
 * Auto-migration spec that makes Room drop the KeyValuePair table.
 */
package com.garnoria.universalcamera.database

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

@DeleteTable(tableName = "KeyValuePair")
class SagerDatabase_Migration_14_15 : AutoMigrationSpec
