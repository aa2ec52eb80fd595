/*
 * Equality test over both children's values: two nulls are equal, a single null is unequal, two
 * Numbers go through NumberEquals, and anything else uses equals, so Integer 1 and String "1"
 * compare false.
 */
package expression;

import numeric.comparison.NumberEquals;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class EqNode extends BinaryNode {
    public EqNode() {
        super(g.EQ);
    }

    @Override
    public Object b(Map context) {
        Object left = this.left.b(context);
        Object right = this.right.b(context);

        if (left == null && right == null) {
            return Boolean.TRUE;
        }
        if (left == null && right != null) {
            return Boolean.FALSE;
        }
        if (left != null && right == null) {
            return Boolean.FALSE;
        }

        if (left instanceof Number && right instanceof Number) {
            return NumberEquals.equalTo((Number) left, (Number) right);
        }

        return left.equals(right);
    }

}
