/*
 * Reads a request body as UTF-8 text and encrypts it with AesUtil, mapping a missing, empty or
 * null encrypted result to an empty string.
 */
package com.garnoria.universalcamera.model.api

import app.crypto.AesUtil
import okhttp3.Request
import okio.Buffer

object EncryptUtils {

    object Version {
        const val v1 = "v1"
    }


    object EncryptType {
        const val Encrypt = 1
        const val unEncrypt = 0
    }


    fun encryptOriginApi(request: Request): String {
        val body = getBodyAsString(request)
        return if (body.isNullOrEmpty()) "" else {
            val encryptData = AesUtil.encryptData(body)
            encryptData ?: ""
        }
    }

    /**
     * 获取当前Request和RequestBody包含的参数
     */
    fun getBodyAsString(request: Request): String? {
        return Buffer().use { buffer ->
            request.body?.writeTo(buffer) ?: return null
            return buffer.readUtf8().toString()
        }
    }
}
