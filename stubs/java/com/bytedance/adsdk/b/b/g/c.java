// Stand-in for the ad SDK's request-body source interface that net/cytalix/BufferRequestBody implements.
package com.bytedance.adsdk.b.b.g;

import com.bytedance.adsdk.b.b.c.bi;

public interface c {
    bi c();
}
