package video.codec

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import app.common.VideoSaver
import logging.Logger
import java.util.concurrent.LinkedBlockingQueue

/**
 * Records one MP4: raw NV12 frames go to [VideoEncoderThread] (H.264), raw 16 kHz mono PCM to an AAC encoder,
 * and the encoded packets of both tracks are written through [MediaMuxer] once every track is known.
 */
class MuxerThread {

    private val tag = "MuxerThread:"
    var outputPath: String = ""
        private set

    private var muxer: MediaMuxer? = null
    private var videoThread: VideoEncoderThread? = null
    private var audioCodec: MediaCodec? = null
    private val tracks = HashMap<String, Int>()
    private val packets = LinkedBlockingQueue<EncodedPacket>()

    @Volatile
    private var started = false

    @Volatile
    private var stopped = false
    private var audioStartNs = 0L

    fun start(context: Context, width: Int, height: Int) {
        outputPath = VideoSaver.getVideoOutputPath(context)
        muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        audioCodec = try {
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1)
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000)
            MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).apply {
                configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                start()
            }
        } catch (e: Exception) {
            Logger.logWithTag(tag, "no audio encoder: ${e.message}")
            null
        }
        videoThread = VideoEncoderThread(width, height, this)
        videoThread!!.start()
        writer.start()
    }

    /** A raw NV12 frame of the size given to [start]. */
    fun writeFrame(data: ByteArray) {
        videoThread?.enqueueData(data)
    }

    /** Raw 16-bit PCM from the microphone. */
    @Synchronized
    fun writeAudio(data: ByteArray) {
        val codec = audioCodec ?: return
        if (stopped) return
        if (audioStartNs == 0L) audioStartNs = System.nanoTime()
        val index = codec.dequeueInputBuffer(10000)
        if (index >= 0) {
            val input = codec.getInputBuffer(index)!!
            input.clear()
            val size = minOf(data.size, input.remaining())
            input.put(data, 0, size)
            codec.queueInputBuffer(index, 0, size, (System.nanoTime() - audioStartNs) / 1000, 0)
        }
        val info = MediaCodec.BufferInfo()
        var out = codec.dequeueOutputBuffer(info, 0)
        while (out != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addTrack("TRACK_AUDIO", codec.outputFormat)
            } else if (out >= 0) {
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                if (info.size != 0 && isReadyForWrite()) {
                    writeFrame(EncodedPacket("TRACK_AUDIO", codec.getOutputBuffer(out)!!, info))
                }
                codec.releaseOutputBuffer(out, false)
            }
            out = codec.dequeueOutputBuffer(info, 0)
        }
    }

    /** Called for every output buffer of an encoder: only the first call of a track adds it. */
    @Synchronized
    fun addTrack(track: String, format: MediaFormat) {
        if (tracks.containsKey(track) || started || stopped) return
        tracks[track] = muxer!!.addTrack(format)
        if (tracks.containsKey("TRACK_VIDEO") && (audioCodec == null || tracks.containsKey("TRACK_AUDIO"))) {
            muxer!!.start()
            started = true
        }
    }

    fun isReadyForWrite() = started && !stopped

    fun isMuxerStopped() = stopped

    fun writeFrame(packet: EncodedPacket) {
        if (isReadyForWrite()) packets.add(packet)
    }

    private val writer = Thread {
        while (!stopped || packets.isNotEmpty()) {
            val packet = packets.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS) ?: continue
            val index = tracks[packet.track] ?: continue
            try {
                muxer?.writeSampleData(index, packet.data, packet.bufferInfo)
            } catch (e: Exception) {
                Logger.logWithTag(tag, "writeSampleData: ${e.message}")
            }
        }
    }

    fun stop() {
        videoThread?.stopEncoding()
        videoThread?.join(1000)
        synchronized(this) { stopped = true }
        writer.join(2000)
        try {
            audioCodec?.stop()
            audioCodec?.release()
        } catch (e: Exception) {
            Logger.logWithTag(tag, "audio release: ${e.message}")
        }
        try {
            if (started) muxer?.stop()
            muxer?.release()
        } catch (e: Exception) {
            Logger.logWithTag(tag, "muxer release: ${e.message}")
        }
        muxer = null
    }
}
