/*
 * Placeholder node that wraps a token of type im. Evaluating it throws
 * UnsupportedOperationException, while b() returns the token itself and c() renders it through the
 * token's b().
 */
package expression;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.im.dj;
import com.bytedance.adsdk.c.c.im.im;

import java.util.Map;

public class TokenNode implements b {
    public im type;

    public TokenNode(im type) {
        this.type = type;
    }

    @Override
    public Object b(Map context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public dj b() {
        return type;
    }

    @Override
    public String c() {
        return type.b();
    }

    @Override
    public String toString() {
        return c();
    }
}
