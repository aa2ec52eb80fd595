// Stand-in for the ad SDK's request body over a ByteBuffer, built by net/cytalix/BufferRequestBody.
package net.buffer;

import com.bytedance.adsdk.b.b.c.bi;

import java.nio.ByteBuffer;

public class ByteBufferBody extends bi {
    private final ByteBuffer buffer;

    public ByteBufferBody(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
