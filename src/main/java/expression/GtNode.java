/*
 * Greater-than test that delegates to GreaterThan.greaterThan, with the right value cast to
 * Number. It returns null if either value is null and does not evaluate the right child when the
 * left is null.
 */
package expression;

import numeric.comparison.GreaterThan;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class GtNode extends BinaryNode {
    public GtNode() {
        super(g.GT);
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
        return GreaterThan.greaterThan(left, (Number) right);
    }
}
