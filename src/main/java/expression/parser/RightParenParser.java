/*
 * On ')' pops nodes from the stack front until one whose b() is c.METHOD or im.LEFT_PAREN,
 * restoring source order. A group is replaced by the single node ExpressionBuilder.build returns.
 * For a FunctionNode the nodes are split at commas, each part is built into one argument, and the
 * node is pushed back holding them. Either way it returns the index after ')'.
 */
package expression.parser;

import expr.builder.ExpressionBuilder;

import expression.FunctionNode;

import com.bytedance.adsdk.c.c.g.b;
import com.bytedance.adsdk.c.c.im.c;
import com.bytedance.adsdk.c.c.im.im;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class RightParenParser extends TokenParser {
    @Override
    public int parse(String expression, int o, Deque stack, b next) {
        if (')' != charAt(o, expression)) return next.b(expression, o, stack);
        LinkedList<com.bytedance.adsdk.c.c.c.b> exprNodes = new LinkedList<>();
        com.bytedance.adsdk.c.c.c.b token;
        while (true) {
            token = (com.bytedance.adsdk.c.c.c.b) stack.pollFirst();
            /**
             * 遇到METHOD后停止
             * 遇到左括号’(’后停止
             */
            if (token == null || token.b() == c.METHOD || token.b() == im.LEFT_PAREN) {
                break;
            }
            // addFirst undoes the popping order: for "(1+2" the list becomes 1, +, 2.
            exprNodes.addFirst(token);
        }
        // An empty stack means no opener was found, and the exception message is the text before
        // ')'.
        if (token == null) throw new IllegalArgumentException(expression.substring(0, o));
        if (token.b() == c.METHOD) {
            FunctionNode functionNode = (FunctionNode) token;
            List<com.bytedance.adsdk.c.c.c.b> args = new LinkedList<com.bytedance.adsdk.c.c.c.b>();
            LinkedList<com.bytedance.adsdk.c.c.c.b> exprNodes1 = new LinkedList<>();
            for (com.bytedance.adsdk.c.c.c.b key : exprNodes) {
                if (key.b() == im.COMMA) {
                    args.add(ExpressionBuilder.build(exprNodes1, expression, o));
                    exprNodes1.clear();
                } else {
                    exprNodes1.addLast(key);
                }
            }
            // The last argument has no comma after it, so it is built here; f() gets zero
            // arguments.
            if (!exprNodes1.isEmpty()) {
                args.add(ExpressionBuilder.build(exprNodes1, expression, o));
            }
            functionNode.setArguments(args.toArray(new com.bytedance.adsdk.c.c.c.b[args.size()]));
            stack.push(functionNode);
        } else {
            stack.push(ExpressionBuilder.build(exprNodes, expression, o));
        }
        return ++o;
    }
}
