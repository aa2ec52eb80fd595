// Stand-in for the ad SDK's expression node interface (not served): only the members this tree calls.
package com.bytedance.adsdk.c.c.c;

import com.bytedance.adsdk.c.c.im.dj;

import java.util.Map;

public interface b {
    Object b(Map context);

    dj b();

    String c();
}
