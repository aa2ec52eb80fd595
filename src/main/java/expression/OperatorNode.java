/*
 * Placeholder node that only carries an operator token. It cannot be evaluated, since b(Map)
 * throws UnsupportedOperationException, while b() and c() both answer straight from the stored
 * operator.
 */
package expression;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.im.dj;
import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class OperatorNode implements b {

    public final g operator;

    public OperatorNode(g token) {
        this.operator = token;
    }

    @Override
    public Object b(Map context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public dj b() {
        return operator;
    }

    @Override
    public String c() {
        return operator.b();
    }

    @Override
    public String toString() {
        return c();
    }
}
