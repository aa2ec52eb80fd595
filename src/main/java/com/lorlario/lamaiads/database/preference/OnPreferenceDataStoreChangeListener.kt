/*
 * Declares a callback that receives a PreferenceDataStore and the key reported as changed.
 */
package com.lorlario.lamaiads.database.preference

import androidx.preference.PreferenceDataStore

interface OnPreferenceDataStoreChangeListener {
    fun onPreferenceDataStoreChanged(
        dataStore: PreferenceDataStore,
        key: String
    )
}
