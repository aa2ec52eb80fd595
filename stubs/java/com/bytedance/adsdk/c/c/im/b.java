// Stand-in for the ad SDK's keyword table (not served): only the members this tree calls.
package com.bytedance.adsdk.c.c.im;

public enum b {
    TRUE, FALSE, NULL;

    // Case-insensitive, as KeywordNode accepts "TRUE" and "True".
    public static b b(String word) {
        for (b keyword : values()) {
            if (keyword.name().equalsIgnoreCase(word)) {
                return keyword;
            }
        }
        return null;
    }
}
