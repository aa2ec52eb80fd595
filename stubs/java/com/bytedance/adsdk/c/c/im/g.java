// Stand-in for the ad SDK's operator table (not served): only the members this tree calls.
// c() is the binding level that ExpressionBuilder folds from 5 (tightest) down to 1; '?' and ':'
// have level 0 and are folded separately as ternaries.
package com.bytedance.adsdk.c.c.im;

public enum g implements dj {
    MULTI("*", 5), DIVISION("/", 5), MOD("%", 5),
    PLUS("+", 4), MINUS("-", 4),
    GT(">", 3), LT("<", 3), GT_EQ(">=", 3), LT_EQ("<=", 3), EQ("==", 3), NOT_EQ("!=", 3),
    DOUBLE_AMP("&&", 2),
    DOUBLE_BAR("||", 1),
    QUESTION("?", 0), COLON(":", 0);

    private final String symbol;
    private final int level;

    g(String symbol, int level) {
        this.symbol = symbol;
        this.level = level;
    }

    public String b() {
        return symbol;
    }

    public int c() {
        return level;
    }

    public static g b(String symbol) {
        for (g operator : values()) {
            if (operator.symbol.equals(symbol)) {
                return operator;
            }
        }
        return null;
    }

    public static boolean b(dj type) {
        return type instanceof g;
    }
}
