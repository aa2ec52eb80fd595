package com.lorlario.lamaiads.database.preference

import androidx.preference.PreferenceDataStore

/** A PreferenceDataStore over the Room key/value table. */
class RoomPreferenceDataStore(private val dao: KeyValueEntity.Dao) : PreferenceDataStore() {

    private fun read(key: String): String? = dao.get(key)?.value

    private fun write(key: String, value: Any?) {
        if (value == null) dao.delete(key) else dao.put(KeyValueEntity(key, value.toString()))
    }

    override fun getString(key: String, defValue: String?): String? = read(key) ?: defValue
    override fun putString(key: String, value: String?) = write(key, value)

    override fun getBoolean(key: String, defValue: Boolean): Boolean = read(key)?.toBooleanStrictOrNull() ?: defValue
    override fun putBoolean(key: String, value: Boolean) = write(key, value)

    override fun getInt(key: String, defValue: Int): Int = read(key)?.toIntOrNull() ?: defValue
    override fun putInt(key: String, value: Int) = write(key, value)

    override fun getLong(key: String, defValue: Long): Long = read(key)?.toLongOrNull() ?: defValue
    override fun putLong(key: String, value: Long) = write(key, value)
}
