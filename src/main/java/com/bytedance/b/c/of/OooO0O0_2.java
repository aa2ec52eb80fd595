/*
 * Result holder pairing an integer code with an optional message or JSON payload.
 */
package com.bytedance.b.c.of;

import org.json.JSONObject;

public class OooO0O0_2 {
    public final int OooO00o;
    public JSONObject OooO0OO;
    public String OooO0O0;

    public OooO0O0_2(int code) {
        this.OooO00o = code;
    }

    /**
     * Keeps only the throwable's message; a null throwable leaves the message null.
     */
    public OooO0O0_2(int code, Throwable throwable) {
        this.OooO00o = code;
        if (throwable != null) {
            this.OooO0O0 = throwable.getMessage();
        }
    }

    public OooO0O0_2(int code, String str) {
        this.OooO00o = code;
        this.OooO0O0 = str;
    }

    public OooO0O0_2(int code, JSONObject json) {
        this.OooO00o = code;
        this.OooO0OO = json;
    }

    /**
     * Success means code 0; any other code counts as failure.
     */
    public boolean OooO00o() {
        return this.OooO00o == 0;
    }
}
