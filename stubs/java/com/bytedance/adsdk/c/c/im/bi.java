// Stand-in for the ad SDK's operand token types (not served): only the members this tree calls.
package com.bytedance.adsdk.c.c.im;

public enum bi implements dj {
    OPERATOR_RESULT, CONSTANT, NUMBER, STRING, VARIABLE
}
