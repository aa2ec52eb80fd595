/*
 * Constant node for the literals true, false and null, matched case-insensitively, so "TRUE" and
 * "False" also work; any other word throws IllegalArgumentException.
 */
package expression;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.im.bi;
import com.bytedance.adsdk.c.c.im.dj;

import java.util.Map;

/*
 * 表示关键字的节点,如 true,false
 */
public class KeywordNode implements b {

    /**
     * Holds Boolean.TRUE, Boolean.FALSE or null, fixed at construction and returned for every
     * context.
     */
    public final Object value;

    public KeywordNode(String keyword) {
        if (keyword.equalsIgnoreCase("true")) {
            value = Boolean.TRUE;
        } else if (keyword.equalsIgnoreCase("false")) {
            value = Boolean.FALSE;
        } else if (keyword.equalsIgnoreCase("null")) {
            value = null;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Object b(Map map) {
        return value;
    }

    @Override
    public dj b() {
        return bi.CONSTANT;
    }

    @Override
    public String c() {
        // The null keyword renders as "NULL", whatever case it was written in.
        if (value != null) {
            return value.toString();
        }
        return "NULL";
    }

    @Override
    public String toString() {
        return "KeywordNode [keywordValue=" + value + "]";
    }
}
