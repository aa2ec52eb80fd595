// Stand-in for the ad SDK's punctuation token types (not served): only the members this tree calls.
package com.bytedance.adsdk.c.c.im;

public enum im implements dj {
    LEFT_PAREN("("), COMMA(",");

    private final String symbol;

    im(String symbol) {
        this.symbol = symbol;
    }

    public String b() {
        return symbol;
    }

    // A punctuation token left over after parsing (unclosed '(' or a stray ',').
    public static boolean b(dj type) {
        return type instanceof im;
    }
}
