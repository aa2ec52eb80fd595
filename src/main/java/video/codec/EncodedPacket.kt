package video.codec

import android.media.MediaCodec
import java.nio.ByteBuffer

/** One encoded sample of a track, copied out of the codec's buffer (the buffer is released right after). */
class EncodedPacket(val track: String, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
    val data: ByteBuffer
    val bufferInfo = MediaCodec.BufferInfo()

    init {
        val src = buffer.duplicate()
        src.limit(info.offset + info.size)
        src.position(info.offset)
        data = ByteBuffer.allocate(info.size)
        data.put(src)
        data.flip()
        bufferInfo.set(0, info.size, info.presentationTimeUs, info.flags)
    }
}
