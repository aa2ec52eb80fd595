/*
 * Keeps session cookies in memory, storing them only from login or register responses and sending
 * them on every other matching request.
 */
package com.garnoria.universalcamera.model.api.cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class SessionCookieJar : CookieJar {
    private val cookiesStore = mutableListOf<Cookie>()
    private val pathLogin: String = "login"
    private val pathRegister: String = "register"
    private val whiteList: List<String> = listOf(pathLogin, pathRegister)
    /**
     * expiresAt is in epoch milliseconds, the same unit as currentTimeMillis.
     */
    private fun isCookieExpired(cookie: Cookie): Boolean {
        return cookie.expiresAt < System.currentTimeMillis()
    }

    private fun checkAllCookies() {
        cookiesStore.removeAll { isCookieExpired(it) }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // Paths containing "login" get no cookies, so a login request starts without the old
        // session; others get stored cookies whose domain and path match the URL.
        return if (url.encodedPath.contains(pathLogin)) arrayListOf() else synchronized(cookiesStore) { cookiesStore.filter { it.matches(url) } }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Substring match: "user/login/passwd" is saved, but "/user/logout" is not.
        if (whiteList.any { url.encodedPath.contains(it) }) {
            synchronized(cookiesStore) {
                checkAllCookies()
                // A new cookie replaces any stored one with the same name, domain and path; a
                // cookie differing only in path is kept alongside it.
                cookiesStore.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
                cookiesStore.addAll(cookies)
            }
        }
    }
}
