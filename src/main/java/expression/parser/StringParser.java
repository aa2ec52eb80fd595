/*
 * Pushes the text between a pair of single quotes at o as a StringNode and returns the index past
 * the closing quote; the first later quote ends the text, with no escapes.
 */
package expression.parser;

import expr.error.ExpressionProblemException;

import expression.StringNode;

import com.bytedance.adsdk.c.c.g.b;

import java.util.Deque;

public class StringParser extends TokenParser {
    @Override
    public int parse(String expression, int o, Deque stack, b next) {
        if(  '\''!= charAt(o,expression))return next.b(expression,o,stack)  ;
        int length = expression.length();
        int i = ++o;
        char ch=charAt(o, expression);
        while ( i <length &&ch!='\'' )ch=charAt(++i, expression);
        // An unclosed quote throws, citing the text from that quote onward.
        if ('\''!= charAt(i,expression))  throw new ExpressionProblemException("String expression not surrounded by '", expression.substring(o - 1));
        String content = expression.substring(o ,  i);
        stack.push(new StringNode(content));
        return ++i;
    }

}
