/*
 * Rewrites every outgoing request with the bearer token from GlobalData, device identifiers from
 * LamaiSettings, a tenant string resource and fixed version and source headers, optionally
 * replacing the body with its encrypted form.
 */
package com.garnoria.universalcamera.model.api

import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.WKApplication
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.lorlario.lamaiads.database.LamaiSettings
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * 这个拦截器在okhttp请求头中添加Authorization字段
 */
class AuthenticationInterceptor() : Interceptor {

    var isEncrypt: Boolean = false

    constructor(isEncrypt:Boolean)
    : this(){
        this.isEncrypt = isEncrypt
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val original = chain.request()
            val builder = original.newBuilder()
            // When set, the body is swapped for EncryptUtils output sent as JSON and the method
            // becomes POST whatever it was; an empty or missing body yields an empty POST body.
            if (isEncrypt) {
                val data = EncryptUtils.encryptOriginApi(original)
                builder.post(data.toRequestBody("application/json".toMediaTypeOrNull()))
            }
            // addHeader appends alongside any existing value, while header() replaces, so
            // Authorization never appears twice.
            builder.addHeader("User-Agent", LamaiSettings.userAgent)
            // 添加声明的头信息
                .header(
                    "Authorization",
                    "Bearer ${GlobalData.token}"
                )

            builder.addHeader("Client-Version", "516")
            builder.addHeader("imei", LamaiSettings.imei)
            builder.addHeader("oaid", LamaiSettings.oaid)
            builder.addHeader("androidid", LamaiSettings.androidId)
            builder.addHeader("tenant", WKApplication.application.getString(R.string.ad_tenant))
            builder.addHeader("source", "huawei")
            // 日志中不输出令牌
            logging.Logger.info("header: ${builder.build().headers.newBuilder().removeAll("Authorization").build()}")
            val request = builder.build()
            //请求response
            return chain.proceed(request)
        } catch (e: Exception) {
            // Rethrown after printing so OkHttp still fails the call with the original exception.
            e.printStackTrace()
            throw e
        }
    }
}
