/*
 * When CharClass.isOperator accepts the character at o, looks up the two characters from o with
 * g.b first and then the single character. It pushes an OperatorNode for the first non-null result
 * and returns the index after it.
 */
package expression.parser;

import expr.builder.CharClass;

import expression.OperatorNode;

import com.bytedance.adsdk.c.c.g.b;
import com.bytedance.adsdk.c.c.im.g;

import java.util.Deque;

public class OperatorParser extends TokenParser {
    @Override
    public int parse(String expression, int o, Deque stack, b next) {
        if (!CharClass.isOperator(charAt(o, expression)))return next.b(expression,o,stack);
        // two-character operators take precedence over single-character ones
        char[] ops = new char[2];
        ops[0] = charAt(o, expression);
        ops[1] = charAt(o + 1, expression);
        String operator = new String(ops);
        if (g.b(operator) != null) {
            g operatorEnum = g.b(operator);
            stack.push(new OperatorNode(operatorEnum));
            // ++o + 1 yields o + 2, past both characters.
            return ++o + 1;
        } else {
            operator = String.valueOf(charAt(o, expression));
            // A character accepted by isOperator but unknown to g.b on its own throws, quoting the
            // text before it.
            if (g.b(operator) == null) {
                StringBuilder errMsg = new StringBuilder("Unrecognized:");
                errMsg.append(operator);
                errMsg.append("examine:").append(expression.substring(0, o));
                throw new IllegalArgumentException(errMsg.toString());
            } else {
                g operatorEnum = g.b(operator);
                stack.push(new OperatorNode(operatorEnum));
                return ++o;
            }
        }
    }
}
