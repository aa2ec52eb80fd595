/*
 * Shared base for two-operand nodes: it holds the operator passed by each subclass constructor and
 * the two children set afterwards through setLeft and setRight.
 */
package expression;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.im.bi;
import com.bytedance.adsdk.c.c.im.dj;
import com.bytedance.adsdk.c.c.im.g;

public abstract class BinaryNode implements b {

    public g operator;
    public b left;
    public b right;

    public BinaryNode(g operator) {
        this.operator = operator;
    }

    public void setLeft(b left) {
        this.left = left;
    }

    public void setRight(b right) {
        this.right = right;
    }

    @Override
    public dj b() {
        return bi.OPERATOR_RESULT;
    }

    @Override
    public String c() {
        // Both children must be set first; the text is joined with no spaces or parentheses.
        return left.c() + operator.b() + right.c();
    }

    @Override
    public String toString() {
        return c();
    }
}
