/*
 * Small string helpers: a null-or-empty test and a hash over the characters.
 */
package util;

import java.util.regex.Pattern;

public abstract class Strings {
    /**
     * Matches one or more consecutive tab, carriage return or newline characters.
     */
    public static final Pattern CONTROL_CHARS_PATTERN = Pattern.compile("([\t\r\n])+");

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() <= 0;
    }

    // Same polynomial as String#hashCode.
    public static int stringHash(String str) {
        // A null string throws NullPointerException; int overflow wraps exactly as in
        // String#hashCode.
        int n = str.length();
        if (n <= 0) {
            return 0;
        }
        char[] chars = str.toCharArray();
        int val = 0;
        for (char ch : chars) {
            val = (val * 31) + ch;
        }
        return val;
    }
}
