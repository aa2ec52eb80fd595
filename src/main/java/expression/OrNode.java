/*
 * Logical OR of two children: the right child is evaluated only when the left is not truthy by
 * ExpressionBuilder.isTruthy, and the result is a boxed Boolean.
 */
package expression;

import expr.builder.ExpressionBuilder;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class OrNode extends BinaryNode {
    public OrNode() {
        super(g.DOUBLE_BAR);
    }

    @Override
    public Object b(Map context) {
        return ExpressionBuilder.isTruthy(left.b(context)) || ExpressionBuilder.isTruthy(right.b(context));
    }

    @Override
    public String toString() {
        return c();
    }
}
