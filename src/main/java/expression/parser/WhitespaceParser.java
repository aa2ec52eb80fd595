/*
 * Skips whitespace from o and returns what next.b gives for the new index and the same stack.
 */
package expression.parser;

import com.bytedance.adsdk.c.c.g.b;

import java.util.Deque;

/**
 * @Description 空格解析
 */
public class WhitespaceParser extends TokenParser {
    @Override
    public int parse(String expression, int o, Deque stack, b next) {
        return next.b(expression, skipSpaces(o, expression), stack);
    }
}
