// Stand-in for the ad SDK's plug-in proxy object (not served): a call by id with a ValueSet of arguments.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int id, ValueSet args, Class<T> returnType);

    ValueSet values();
}
