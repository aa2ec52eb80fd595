/*
 * Callback that receives a percent value and a read count.
 */
package com.garnoria.universalcamera.model.api

interface ProgressListener {
    fun onProgress(percent: Int, reads: Long)
}
