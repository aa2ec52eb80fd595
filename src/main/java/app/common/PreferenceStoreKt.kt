/*
 * Builds PropertyDelegate instances bound to this store's typed getter and setter for a key, with
 * the default supplied lazily.
 */
package app.common

import androidx.preference.PreferenceDataStore

fun PreferenceDataStore.booleanPreference(name: String, defaultValue: () -> Boolean) = PropertyDelegate(name, defaultValue, ::getBoolean, ::putBoolean)
fun PreferenceDataStore.intPreference(name: String, defaultValue: () -> Int) = PropertyDelegate(name, defaultValue, ::getInt, ::putInt)
fun PreferenceDataStore.stringPreference(name: String, defaultValue: () -> String) = PropertyDelegate(name, defaultValue, ::getString, ::putString)
