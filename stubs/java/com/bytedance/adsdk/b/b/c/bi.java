// Stand-in for the ad SDK's HTTP request-body type that net/cytalix/BufferRequestBody returns.
package com.bytedance.adsdk.b.b.c;

public abstract class bi {
}
