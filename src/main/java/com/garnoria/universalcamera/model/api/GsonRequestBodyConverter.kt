/*
 * Serializes a request value to JSON with a Gson TypeAdapter and returns it as a UTF-8 JSON
 * request body for Retrofit, logging the bytes.
 */
package com.garnoria.universalcamera.model.api

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.ByteString
import retrofit2.Converter

class GsonRequestBodyConverter<T> : Converter<T, RequestBody> {
  companion object {
    private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
    private val UTF_8: Charset = Charset.forName("UTF-8")
  }

  private val gson: Gson
  private val adapter : TypeAdapter<T>

  constructor(gson: Gson, adapter: TypeAdapter<T>) {
    this.gson = gson
    this.adapter = adapter
  }

  @Throws(IOException::class)
  override fun convert(value: T): RequestBody {
    val buffer = Buffer()
    val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
    // Going through gson.newJsonWriter applies that Gson instance's writer settings, not just the
    // adapter's.
    val jsonWriter = gson.newJsonWriter(writer)
    adapter.write(jsonWriter, value)
    // Closing flushes the writer's pending characters into the buffer; reading before this could
    // miss bytes.
    jsonWriter.close()
    val bytes: ByteString = buffer.readByteString()
    logging.Logger.error("GsonRequestBodyConverter-convert:29 $bytes")
    return bytes.toRequestBody(MEDIA_TYPE)
  }
}
