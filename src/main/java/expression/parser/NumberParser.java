/*
 * Reads a decimal literal at o, with or without a leading sign, pushes its text as a NumberNode
 * and returns the index after it. isNumberStart first decides whether a '-' is a sign, and input
 * that is not a number goes to next.b unchanged.
 */
package expression.parser;

import expr.builder.CharClass;

import expression.NumberNode;

import com.bytedance.adsdk.c.c.g.b;
import com.bytedance.adsdk.c.c.im.g;

import java.util.Deque;

/**
 * @Description 数字解析
 */
public class NumberParser extends TokenParser {

    @Override
    public int parse(String expression, int o, Deque stack, b next) {
        if (!isNumberStart(expression, o, stack))
            return next.b(expression, o, stack);
        int i = o;
        if (charAt(o, expression) == '-') {
            i = ++i;
        }
        char ch = charAt(i, expression);
        boolean precise = false;
        while (CharClass.isDigit(ch) || !precise && ch == '.') {
            if (ch == '.') precise = true;
            ch = charAt(++i, expression);
        }
        // At most one '.' is taken, so "1.2.3" stops at its second dot and throws with "1.2" in
        // the message.
        if ('.' == ch) {
            StringBuilder errMsg = new StringBuilder("Illegal negative number format, problem interval:");
            errMsg.append(expression.substring(o, i));
            throw new IllegalArgumentException(errMsg.toString());
        }
        String number = expression.substring(o, i);
        stack.push(new NumberNode(number));
        return i;
    }

    public final boolean isNumberStart(String expression, int o, Deque stack) {
        if ('-' == charAt(o, expression)) {
            // A '-' is a sign only on an empty stack or when g.b accepts the top node's b(). It
            // must then be followed directly by a digit, so "-x" throws; otherwise false leaves
            // the '-' to next.b.
            if (stack.peek() == null || g.b(((com.bytedance.adsdk.c.c.c.b) stack.peek()).b())) {
                if (!CharClass.isDigit(charAt(o + 1, expression)))
                    throw new IllegalArgumentException("Unrecognized - symbol, not a negative number or operator, problem range:" + expression.substring(0, o));
                return true;
            } else return false;
        } else return CharClass.isDigit(charAt(o, expression));
    }

}
