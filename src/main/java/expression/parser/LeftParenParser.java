/*
 * Pushes a left-parenthesis TokenNode and returns o + 1 when the character at o is '('; other
 * characters go to next.b at the same index.
 */
package expression.parser;

import com.bytedance.adsdk.c.c.g.b;
import com.bytedance.adsdk.c.c.im.im;

import expression.TokenNode;

import java.util.Deque;

public class LeftParenParser extends TokenParser {
    @Override
    public int parse(String expression, int o, Deque stack, b next) {
        if ('('!= charAt(o,expression))return next.b(expression,o,stack);
        stack.push(new TokenNode(im.LEFT_PAREN));
        return ++o;
    }
}
