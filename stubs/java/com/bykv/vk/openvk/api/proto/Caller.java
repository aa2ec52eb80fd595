// Stand-in for the ad SDK's caller interface (not served).
package com.bykv.vk.openvk.api.proto;

public interface Caller {
    <T> T call(int id, ValueSet args, Class<T> returnType);
}
