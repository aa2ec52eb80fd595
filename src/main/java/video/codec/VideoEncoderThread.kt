/*
 * Runs an H.264 (AVC) encoder on its own thread: callers push raw YUV 4:2:0 semi-planar frames
 * through enqueueData, and run() takes them from a bounded queue, feeds them to MediaCodec, drains
 * the encoded output and passes samples to the MuxerThread. The codec is created and started
 * during construction, so it exists before start() is called. running only becomes true inside
 * run(), so frames enqueued before the thread starts are dropped. stopEncoding clears the flag,
 * after which the loop exits and stops and releases the codec.
 */
package video.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import logging.Logger
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Vector

/**
 * width and height size both the encoder format and the initial input array, and must match the
 * frames later passed to enqueueData.
 */
class VideoEncoderThread(val width: Int, val height: Int, val muxerThread: MuxerThread) : Thread() {

    private val tag = "VideoThread:"

    init {
        Logger.logWithTag(tag, "${"VideoThread"}")
    }
    var codec: MediaCodec? = null
    var format: MediaFormat? = null
    /**
     * One YUV 4:2:0 frame takes width*height*3/2 bytes, e.g. 640x480 gives 460800; run() replaces
     * this array with each frame it dequeues.
     */
    var inputData = ByteArray(width * height * 3 / 2)

    //视频待编码缓冲待编码区队列
    private val frameQueue = Vector<ByteArray>()

    /**
     * This block must stay below the codec and format declarations: initializers run in text
     * order, so an earlier position would let their "= null" initializers wipe what
     * configureEncoder assigned.
     */
    init {
        configureEncoder()
    }

    /**
     * Set true at the start of run() and cleared by stopEncoding; enqueueData discards frames
     * while it is false.
     */
    private var running = false
    //向编码队列中放入数据
    fun enqueueData(data: ByteArray) {
        if (!running) {
            return
        }
        // Keeps the newest frames by dropping the oldest; a queue of 11 is cut to 10 and then
        // grows back to 11, which is the largest it gets.
        if (frameQueue.size > 10) {
            frameQueue.removeAt(0)
        }
        frameQueue.add(data)
    }

    fun configureEncoder() {
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        this.format = format

        // 1,000,000 bits per second at 25 frames per second, with a key frame requested every
        // second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 1000000)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
            codec!!.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec!!.start()
            Logger.logWithTag(tag, "${"preper"}")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun stopEncoding() {
        this.running = false
    }

    override fun run() {
        running = true
        while (running) {
            if (!frameQueue.isEmpty()) {
                var data = frameQueue.removeAt(0)
                Logger.logWithTag(tag, "解码视频数据:${data.size}")

                inputData = data

                var outputBuffers = codec!!.outputBuffers
                val inputBuffers = codec!!.inputBuffers
                // Waits up to 10 ms for a free input buffer; on a negative id the frame already
                // taken from the queue is not retried.
                var inputBufferId = codec!!.dequeueInputBuffer(10000)//从集合里得到的inputBufferId，为输入buffer index = -1时，未找到
                if (inputBufferId >= 0) {
                    var inputBuffer = inputBuffers[inputBufferId]
                    inputBuffer.clear()
                    inputBuffer.put(inputData)
                    //进这里说明输入buffer正常
                    codec!!.queueInputBuffer(inputBufferId, 0, inputData.size, System.nanoTime() / 1000, 0)
                }
                var bufferInfo = MediaCodec.BufferInfo()

                var outputBufferId = codec!!.dequeueOutputBuffer(bufferInfo, 10000)//得到的outputBufferId，为输出buffer index
                //从输出数据中拆分出csd-0和csd-1，并向混合器添加视频轨道
                if (outputBufferId >= 0) {
                    val outputBuffer = codec?.getOutputBuffer(outputBufferId)!!
                    if (!muxerThread.isMuxerStopped()) {
                        val outData = ByteArray(bufferInfo.size)
                        //设置buffer的位置和上限
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                        outputBuffer.position(bufferInfo.offset)
                        outputBuffer.get(outData)
                        var csd0header: ByteBuffer? = null
                        var csd1header: ByteBuffer? = null

                        // The scan runs downward and each match overwrites the previous one, so
                        // the lowest start code at index 1 or later wins: with 00 00 00 01 at
                        // bytes 20 to 23, i is 23, csd-0 gets bytes 0 to 19 and csd-1 gets bytes
                        // 20 to the end.
                        for (i in bufferInfo.size - 1 downTo 4) {
                            if (outData[i].toInt() == 1 && outData[i - 1].toInt() == 0 && outData[i - 2].toInt() == 0 && outData[i - 3].toInt() == 0) {
                                val spsLen = i - 3
                                val ppsLen = bufferInfo.size - (spsLen)
                                csd0header = ByteBuffer.allocate(spsLen)
                                csd1header = ByteBuffer.allocate(ppsLen)
                                csd0header!!.put(outData, 0, spsLen).position(0)
                                csd1header!!.put(outData, spsLen, ppsLen).position(0)
                            }
                        }

                        val format2 = codec?.outputFormat!!
                        if (csd0header !=null && csd1header !=null){
                            format2.setByteBuffer("csd-0", csd0header!!)
                            format2.setByteBuffer("csd-1", csd1header!!)
                        }
                        // Reached on every pass that yields an output buffer while the muxer is
                        // not stopped, whether or not the headers were found.
                        muxerThread.addTrack("TRACK_VIDEO", format2)
                    }


                }
                // Read the output buffers until empty
                do {
                    // The first id is the one dequeued above, so that buffer is also written and
                    // released here; later negative ids from the dequeue at the bottom end the
                    // loop instead of reaching these branches.
                    val outputBufferIndex = outputBufferId
                    if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        //暂无可用的输出数据
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = codec!!.outputBuffers
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // Subsequent data will conform to new format.
                        Logger.logWithTag(tag, "videoINFO_OUTPUT_FORMAT_CHANGED")
                        codec!!.outputFormat
                    } else if (outputBufferIndex < 0) {
                        Logger.logWithTag(tag, "outputBufferIndex < 0")
                    } else {
                        val outputBuffer = outputBuffers[outputBufferIndex]
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                            // The codec config data is not written as a sample.  Ignore it.
                            //flag: 1=关键帧（I帧） 2=配置帧 4=最后一帧
                            Logger.logWithTag(tag, "ignoring BUFFER_FLAG_CODEC_CONFIG")
                            // Zeroing the size keeps configuration data out of the written samples
                            // while the buffer is still released below.
                            bufferInfo.size = 0
                        }
                        if (bufferInfo.size != 0 && muxerThread.isReadyForWrite()) {
                            var packet = EncodedPacket("TRACK_VIDEO", outputBuffer, bufferInfo)
                            muxerThread.writeFrame(packet)
                        }
                        // Every non-negative index is released without rendering, whether or not
                        // it was written, so the codec can reuse the buffer.
                        codec!!.releaseOutputBuffer(outputBufferIndex, false)
                    }
                    outputBufferId = codec!!.dequeueOutputBuffer(bufferInfo, 10000)//得到的outputBufferId，为输出buffer index
                } while (outputBufferId >= 0)
            }

        }
        // The codec is released once the loop ends; a finished Thread cannot be started again, so
        // encoding again needs a new instance.
        codec!!.stop()
        codec!!.release()
        Logger.logWithTag(tag, "videomMediaCodec")
    }

    companion object

}
