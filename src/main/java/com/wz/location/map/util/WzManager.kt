package com.wz.location.map.util

import android.content.Context

/** Holds the application context for the map layer; made once when the user has agreed to the privacy terms. */
class WzManager private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: WzManager? = null

        @JvmStatic
        fun getInstance(context: Context): WzManager =
            instance ?: synchronized(this) {
                instance ?: WzManager(context.applicationContext ?: context).also { instance = it }
            }
    }
}
