// Stand-in for the ad SDK's token-type marker (not served): only the members this tree calls.
package com.bytedance.adsdk.c.c.im;

public interface dj {
}
