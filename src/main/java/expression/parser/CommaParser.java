/*
 * Pushes a comma TokenNode and returns o + 1 when the character at o is ','; otherwise returns
 * whatever next.b gives for the same position.
 */
package expression.parser;

import expression.TokenNode;

import com.bytedance.adsdk.c.c.g.b;
import com.bytedance.adsdk.c.c.im.im;

import java.util.Deque;

public class CommaParser extends TokenParser{
    @Override
    public int parse(String expression, int o, Deque stack, b next) {
        if (','!= charAt(o,expression))return next.b(expression,o,stack);
        stack.push(new TokenNode(im.COMMA));
        return ++o;
    }
}
