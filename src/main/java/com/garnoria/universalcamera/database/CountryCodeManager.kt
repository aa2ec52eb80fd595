/*
 * Opens the country code Room database lazily on first use and passes reads and writes to its DAO.
 * Only update notifies the registered callbacks.
 */
package com.garnoria.universalcamera.database

import androidx.room.Room
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.response.CountryPhoneData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 缓存国家代码以及电话代码
 */
object CountryCodeManager {
    private val callbacks: MutableList<() -> Unit> = ArrayList()
    /**
     * Built on first access; a schema mismatch drops and recreates the data, and each query task
     * runs in a GlobalScope coroutine.
     */
    private val instance: CountryCodeDatabase by lazy {
        val context = WKApplication.application
        context.getDatabasePath("country_code.db").also {
            it.parentFile?.mkdirs() // 确保目录存在
        }
        Room.databaseBuilder(context, CountryCodeDatabase::class.java, "country_code.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .enableMultiInstanceInvalidation()
            .setQueryExecutor { GlobalScope.launch { it.run() } }
            .build()
    }

    /**
     * Inserts rows without notifying callbacks.
     */
    suspend fun create(data: List<CountryPhoneData>) {
        instance.countryPhoneDataDao().createCodes(data)
    }

    fun getAll() = instance.countryPhoneDataDao().getAllCountryCode()
    fun registerCallback(callback: () -> Unit) {
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }

    suspend fun update(data: List<CountryPhoneData>) {
        try {
            instance.countryPhoneDataDao().upDataCodes(data)
        } finally {
            // This runs in finally, so listeners fire even if the write throws; iterating a copy
            // lets a listener unregister without breaking the loop.
            callbacks.toList().forEach { it.invoke() }
        }
    }
}
