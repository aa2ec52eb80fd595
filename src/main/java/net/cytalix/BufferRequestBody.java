/*
 * Base for request bodies where each c() call wraps getBuffer's result in a new ByteBufferBody.
 */
package net.cytalix;

import net.buffer.ByteBufferBody;

import com.bytedance.adsdk.b.b.c.bi;
import com.bytedance.adsdk.b.b.g.c;

import java.nio.ByteBuffer;

public abstract class BufferRequestBody implements c {

    @Override
    public bi c() {
        return new ByteBufferBody(getBuffer());
    }

    public abstract ByteBuffer getBuffer();
}
