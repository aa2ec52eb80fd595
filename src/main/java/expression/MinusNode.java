/*
 * Subtracts the right operand's value from the left's via NumberSubtractor. A null on either side
 * returns null, and the right child is not evaluated when the left is null.
 */
package expression;

import numeric.comparison.NumberSubtractor;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class MinusNode extends BinaryNode {
    public MinusNode() {
        super(g.MINUS);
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
        return NumberSubtractor.subtract((Number) left, (Number) right);
    }
}
