/*
 * Greater-or-equal test, computed as the negation of LessThan.lessThan on both values. A null on
 * either side yields null, and the right child is skipped when the left is null.
 */
package expression;

import numeric.comparison.LessThan;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class GtEqNode extends BinaryNode {
    public GtEqNode() {
        super(g.GT_EQ);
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
        return !(Boolean) LessThan.lessThan(left, (Number) right);
    }
}
