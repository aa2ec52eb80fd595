/*
 * Inequality test that inverts every equality rule: two nulls are not unequal, exactly one null is
 * unequal, two Numbers use the negated NumberEquals, and other values use the negated equals.
 */
package expression;

import numeric.comparison.NumberEquals;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class NotEqNode extends BinaryNode {
    public NotEqNode() {
        super(g.NOT_EQ);
    }

    @Override
    public Object b(Map context) {
        Object left = this.left.b(context);
        Object right = this.right.b(context);

        if (left == null && right == null) {
            return Boolean.FALSE;
        }
        if (left == null && right != null) {
            return Boolean.TRUE;
        }
        if (left != null && right == null) {
            return Boolean.TRUE;
        }

        if (left instanceof Number && right instanceof Number) {
            return !NumberEquals.equalTo((Number) left, (Number) right);
        }

        return !left.equals(right);
    }
}
