// Stand-in for the ad SDK's function-call token type (not served): only the members this tree calls.
package com.bytedance.adsdk.c.c.im;

public enum c implements dj {
    METHOD
}
