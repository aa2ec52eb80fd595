/*
 * Decrypts each response body with the session key and parses it into the target type, falling
 * back to parsing the raw text when decryption or parsing throws.
 */
package com.garnoria.universalcamera.model.api

import com.google.gson.Gson
import app.crypto.AesUtil
import logging.Logger
import okhttp3.ResponseBody
import retrofit2.Converter
import java.lang.reflect.Type

class GsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val mType: Type,
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T? {
        // string() consumes the body, so the text is read once and reused by both parse attempts.
        val response = value.string()
        try {
            val decryptResult = AesUtil.decrypt(AesUtil.sessionKey, response)
            Logger.error("已解密 response ------  begin  ------")
            Logger.reset(decryptResult)
            Logger.error("已解密 response -----    end   ------")
            return gson.fromJson(decryptResult, mType)
        } catch (e: Exception) {
            // not encrypted or not parseable after decryption: parse the raw body instead
        }
        // Reached only when decryption, logging or the first parse threw.
        return gson.fromJson(response, mType)
    }
}
