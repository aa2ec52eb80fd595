/*
 * Adds two operand values, or concatenates them when either is a String, and returns null if
 * either operand is null. String joins reuse one StringBuilder per thread.
 */
package expression;

import numeric.comparison.NumberAdder;

import com.bytedance.adsdk.c.c.im.g;

import java.util.Map;

public class AddNode extends BinaryNode {

    public AddNode() {
        super(g.PLUS);
    }

    /**
     * One StringBuilder per thread, so concurrent evaluations never share a buffer.
     */
    public static final ThreadLocal builderCache = new ThreadLocal() {
        public StringBuilder createBuilder() {
            return new StringBuilder();
        }

        @Override
        public Object initialValue() {
            return createBuilder();
        }
    };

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
        // Example: a left value of "a" and a right value of 1 give "a1"; otherwise both values
        // must be Numbers for the cast below.
        if (left instanceof String || right instanceof String) {
            StringBuilder builder = (StringBuilder) builderCache.get();
            builder.append(left);
            builder.append(right);

            String ret = builder.toString();
            builder.setLength(0); // Empty it so it can be used again
            return ret;
        } else {
            return NumberAdder.add((Number) left, (Number) right);
        }
    }
}
