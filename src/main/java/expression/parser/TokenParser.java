/*
 * Base of the character parsers: parse reads at o, may push onto the shared stack, and returns the
 * next index.
 */
package expression.parser;

import expr.builder.CharClass;

import com.bytedance.adsdk.c.c.g.b;

import java.util.Deque;

public abstract class TokenParser {

    public abstract int parse(String expression, int o, Deque stack, b next);

    // past the end of the expression a substitute character is returned
    public char charAt(int i, String expression) {
        return (i >= expression.length()) ? '\u001a' : expression.charAt(i);
    }

    /**
     * Returns the first non-whitespace index at or after o, which may be the string length.
     */
    public int skipSpaces(int o, String expression) {
        char ch = charAt(o, expression);
        while (CharClass.isWhitespace(ch)) ch = charAt(++o, expression);
        return o;
    }

    /**
     * Returns the index after the letter and digit run at o, or o when there is none.
     */
    public int getIdentifier(int o, String expression) {
        int i = 0;
        for (char ch = charAt(i + o, expression); CharClass.isLetter(ch) || CharClass.isDigit(ch); i++, ch = charAt(i + o, expression))
            ;
        return o + i;
    }

}
