package com.garnoria.universalcamera.database

import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.model.entity.response.CountryPhoneData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CountryCodeManagerTest {
    private fun country(order: Long, code: String, english: String, phone: String) =
        CountryPhoneData(0, order, "", "", code, english, phone, null)

    @Test
    fun looksUpCountryPhoneCode() {
        val server = AppHost.install()
        RuntimeEnvironment.getApplication() // the app has started
        runBlocking {
            CountryCodeManager.create(listOf(country(2, "JP", "Japan", "81"), country(1, "CN", "China", "86")))
        }

        val all = CountryCodeManager.getAll().filter { it.country_code in setOf("CN", "JP") } // the one database lives on across tests
        assertEquals(listOf("CN", "JP"), all.map { it.country_code }) // by the user's order
        assertEquals("81", all.first { it.country_code == "JP" }.phone_code)
    }

    @Test
    fun updateReordersAndTellsRegisteredCallbacksOnly() {
        val server = AppHost.install()
        RuntimeEnvironment.getApplication() // the app has started
        runBlocking { CountryCodeManager.create(listOf(country(1, "DE", "Germany", "49"), country(2, "FR", "France", "33"))) }
        var told = 0
        val kept: () -> Unit = { told++ }
        val dropped: () -> Unit = { told += 100 }
        CountryCodeManager.registerCallback(kept)
        CountryCodeManager.registerCallback(dropped)
        CountryCodeManager.unregisterCallback(dropped)

        val moved = CountryCodeManager.getAll().map { it.copy(userOrder = if (it.country_code == "FR") 0 else it.userOrder) }
        runBlocking { CountryCodeManager.update(moved) }

        assertEquals(1, told)
        assertEquals(listOf("FR", "DE"), CountryCodeManager.getAll().map { it.country_code }.filter { it == "FR" || it == "DE" })
        CountryCodeManager.unregisterCallback(kept)
    }
}
