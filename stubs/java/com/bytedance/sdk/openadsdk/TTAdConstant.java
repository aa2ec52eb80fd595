// Stand-in for the Pangle/CSJ ad SDK (not served): the constants the fragments use.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
