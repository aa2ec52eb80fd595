/*
 * Less-than test that delegates to LessThan.lessThan, with the right value cast to Number. It
 * returns null if either value is null and skips the right child when the left is null.
 */
package expression;

import numeric.comparison.LessThan;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class LtNode extends BinaryNode {
    public LtNode() {
        super(g.LT);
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
        return LessThan.lessThan(left, (Number) right);
    }
}
