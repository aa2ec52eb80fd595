/*
 * Literal number node that parses its text once at construction and returns the same Number for
 * every context.
 */
package expression;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.im.bi;
import com.bytedance.adsdk.c.c.im.dj;

import java.util.Map;

public class NumberNode implements b {

    public Number number;

    public NumberNode(String strNumber) {
        // Text with a dot becomes a Float, or a Double when Float overflows; for example "1.0e39"
        // exceeds Float's range of about 3.4e38 and becomes a Double.
        if (strNumber.indexOf('.') > -1) {
            number = Float.valueOf(strNumber);
            if (Float.isInfinite(number.floatValue())) {
                number = Double.valueOf(strNumber);
            }
        } else {
            // Whole numbers beyond Integer's range, such as "3000000000", fall back to Long.
            try {
                number = Integer.valueOf(strNumber);
            } catch (NumberFormatException e) {
                // just ignore exception
                number = Long.valueOf(strNumber);
            }
        }
    }

    @Override
    public Object b(Map context) {
        return number;
    }

    @Override
    public dj b() {
        return bi.NUMBER;
    }

    @Override
    public String c() {
        return number.toString();
    }

    @Override
    public String toString() {
        return c();
    }
}
