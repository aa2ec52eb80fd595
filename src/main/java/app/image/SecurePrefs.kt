/*
 * Wraps an encrypted SharedPreferences file named user_data behind simple get, put and remove
 * calls. init must run before any other method, because it stores the application context and
 * creates the encrypted store. Every accessor first calls checkInitialized, which throws a
 * RuntimeException until init has run.
 */
package app.image

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import logging.Logger

object SecurePrefs {

    private val masterKeySpec = MasterKeys.AES256_GCM_SPEC

    /**
     * Evaluated when the object is first loaded, so the master key is created or looked up on
     * first access to SecurePrefs, even before init.
     */
    private val masterKeyAlias: String =
        MasterKeys.getOrCreate(masterKeySpec)

    private lateinit var prefs: SharedPreferences

    private var appContext: Context? = null

    private fun checkInitialized() {
        // Both the context and the store must be set, and init assigns both.
        if (appContext == null || !this::prefs.isInitialized) {
            throw RuntimeException("尚未初始化")
        }
    }

    fun init(context: Context) {
        appContext = context.applicationContext
        prefs = EncryptedSharedPreferences.create(
            "user_data",
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun putString(key: String, value: String) {
        checkInitialized()
        // apply writes asynchronously, so the call returns before the value reaches disk.
        prefs.edit().putString(key, value).apply()
    }

    fun getString(key: String, default: String): String {
        checkInitialized()
        val value = prefs.getString(key, default)
        // The elvis operator covers the nullable return type of getString. For a missing key, the
        // caller's default is returned.
        return value ?: default
    }

    fun putBoolean(key: String, value: Boolean) {
        checkInitialized()
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        checkInitialized()
        val value = prefs.getBoolean(key, default)
        return value
    }

    fun remove(key: String) {
        checkInitialized()
        Logger.reset("remove: $key")
        prefs.edit().remove(key).apply()
    }

}
