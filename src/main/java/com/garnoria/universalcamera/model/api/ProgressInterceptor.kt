/*
 * OkHttp interceptor that passes each response on with its body wrapped in a ProgressResponseBody
 * built with the given listener.
 */
package com.garnoria.universalcamera.model.api

import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor(private val listener: ProgressListener?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originResponse = chain.proceed(chain.request())
        val responseBody = originResponse.body
        // A response without a body keeps a null body; status and headers are copied from the
        // original response.
        return originResponse.newBuilder()
            .body(responseBody?.let { ProgressResponseBody(it, listener) })
            .build()
    }
}
