/*
 * Less-or-equal test, computed as the negation of GreaterThan.greaterThan on both values. A null
 * on either side yields null, and the right child is skipped when the left is null.
 */
package expression;

import numeric.comparison.GreaterThan;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class LtEqNode extends BinaryNode {
    public LtEqNode() {
        super(g.LT_EQ);
    }

    @Override
    public Object b(Map context) {
        Object left = this.left.b(context);
        if (left == null) {
            return null;
        }
        Object right = this.right.b(context);
        if (right == null) {
            return null;
        }
        return !(Boolean) GreaterThan.greaterThan(left, (Number) right);
    }
}
