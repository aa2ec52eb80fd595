/*
 * Conditional node filled through three setters, b, c and g, which store the condition, the true
 * branch and the false branch. Evaluation runs the condition and then only the selected branch.
 */
package expression;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.c.c;
import com.bytedance.adsdk.c.c.im.bi;
import com.bytedance.adsdk.c.c.im.dj;

import java.util.Map;

public class TernaryNode implements c {
    public b condition;
    public b trueBranch;
    public b falseBranch;

    @Override
    public void b(b expr) {
        this.condition = expr;
    }

    @Override
    public void c(b expr) {
        this.trueBranch = expr;
    }

    @Override
    public void g(b expr) {
        this.falseBranch = expr;
    }

    @Override
    public Object b(Map context) {
        Object value = condition.b(context);
        // A null condition gives null without evaluating either branch; otherwise the condition
        // must be a Boolean for the cast below.
        if (value == null) {
            return null;
        }
        return ((Boolean) value) ? trueBranch.b(context) : falseBranch.b(context);
    }

    @Override
    public String c() {
        return condition.c() + "?" + trueBranch.c() + ":" + falseBranch.c();
    }

    @Override
    public dj b() {
        return bi.OPERATOR_RESULT;
    }

    @Override
    public String toString() {
        return c();
    }
}
