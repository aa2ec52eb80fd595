package com.lorlario.lamaiads.ktls

import androidx.preference.PreferenceDataStore

// Property delegates over a PreferenceDataStore, for LamaiSettings.
fun PreferenceDataStore.string(name: String, defaultValue: () -> String) =
    PreferenceProxy(name, defaultValue, { key, def -> getString(key, def) ?: def }, ::putString)

fun PreferenceDataStore.boolean_(name: String, defaultValue: () -> Boolean) =
    PreferenceProxy(name, defaultValue, ::getBoolean, ::putBoolean)

fun PreferenceDataStore.int_(name: String, defaultValue: () -> Int) =
    PreferenceProxy(name, defaultValue, ::getInt, ::putInt)

fun PreferenceDataStore.long_(name: String, defaultValue: () -> Long) =
    PreferenceProxy(name, defaultValue, ::getLong, ::putLong)
