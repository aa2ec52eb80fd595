/*
 * Holds one constant: the database file name used for the settings store.
 */
package com.lorlario.lamaiads.database

object Path {
    const val SETTINGS_DATABASE_PATH = "lamai_settings_path.db"
}
