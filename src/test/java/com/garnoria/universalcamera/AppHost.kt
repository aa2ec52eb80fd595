package com.garnoria.universalcamera

import host.AndroidKeyStoreProvider
import server.ApiServer

/** The host's part of a start, set up before the Application is created: the device's key store and the API server. */
object AppHost {
    val server: ApiServer by lazy {
        AndroidKeyStoreProvider.install()
        ApiServer().start()
    }

    @JvmStatic
    fun install(): ApiServer {
        val s = server
        System.setProperty("app.api.base", s.baseUrl)
        return s
    }
}
