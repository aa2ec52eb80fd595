package com.garnoria.universalcamera.model.api

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * 包装响应体，读取时把下载进度报给 listener
 */
class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val listener: ProgressListener?
) : ResponseBody() {
    private val bufferedSource: BufferedSource by lazy {
        object : ForwardingSource(responseBody.source()) {
            var totalRead = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                if (read != -1L) totalRead += read
                val length = contentLength()
                val percent = if (length > 0) (totalRead * 100 / length).toInt() else -1
                listener?.onProgress(percent, totalRead)
                return read
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource = bufferedSource
}
