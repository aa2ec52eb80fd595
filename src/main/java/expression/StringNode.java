/*
 * String literal node that returns its stored value for any context.
 */
package expression;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.im.bi;
import com.bytedance.adsdk.c.c.im.dj;

import java.util.Map;

public class StringNode implements b {

    public final String value;

    public StringNode(String value) {
        this.value = value;
    }

    @Override
    public Object b(Map context) {
        return value;
    }

    @Override
    public dj b() {
        return bi.STRING;
    }

    @Override
    public String c() {
        // Quotes are added without escaping, so a value that contains a single quote is rendered
        // as it is inside them.
        return "'" + value + "'";
    }

    @Override
    public String toString() {
        return c();
    }
}
