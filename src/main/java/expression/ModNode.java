/*
 * Takes the remainder of the left value by the right via NumberModulo and returns null when either
 * value is null. The right child is skipped once the left is null.
 */
package expression;

import numeric.comparison.NumberModulo;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class ModNode extends BinaryNode {
    public ModNode() {
        super(g.MOD);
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
        return NumberModulo.modulo((Number) left, (Number) right);
    }
}
