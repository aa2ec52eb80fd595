// Stand-in for the ad SDK's tokenizer chain link (not served): only the members this tree calls.
package com.bytedance.adsdk.c.c.g;

import java.util.Deque;

public interface b {
    int b(String text, int startIndex, Deque stack);
}
