/*
 * Scans letters and digits from o, and only when '(' follows does it push a FunctionNode named by
 * that run and return the index past the '('; so no left-parenthesis token is pushed for a call.
 */
package expression.parser;

import expr.builder.CharClass;

import expression.FunctionNode;

import com.bytedance.adsdk.c.c.g.b;

import java.util.Deque;

public class FunctionParser extends TokenParser {
    @Override
    public int parse(String expression, int o, Deque stack, b next) {
        int i = o;
        char ch = charAt(i, expression);
        while (CharClass.isLetter(ch) || CharClass.isDigit(ch))
            ch = charAt(++i, expression);
        if ('(' != ch)return next.b(expression, o, stack);
        String functionName = expression.substring(o, i);
        stack.push(new FunctionNode(functionName));
        return ++i;
    }

}
