/*
 * Multiplies both operand values via NumberMultiplier. A null left returns null before the right
 * child is evaluated, and a null right also returns null.
 */
package expression;

import numeric.comparison.NumberMultiplier;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class MultiNode extends BinaryNode {
    public MultiNode() {
        super(g.MULTI);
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
        return NumberMultiplier.multiply((Number) left, (Number) right);
    }
}
