// Stand-in for the ad SDK's ternary node interface (not served): only the members this tree calls.
package com.bytedance.adsdk.c.c.c;

public interface c extends b {
    void b(b condition);

    void c(b trueBranch);

    void g(b falseBranch);
}
