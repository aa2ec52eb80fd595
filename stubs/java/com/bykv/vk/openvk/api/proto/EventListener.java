// Stand-in for the ad SDK's event listener interface (not served).
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    ValueSet onEvent(int id, ValueSet args);
}
