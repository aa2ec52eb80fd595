/*
 * Implements isDigit, which is true when the first argument's string form parses as a double, such
 * as "12" or "-3.5". It is false for "abc", for a null argument (read as "null") and when no
 * arguments are given.
 */
package expr.func;

import com.bytedance.adsdk.c.dj;

import org.json.JSONObject;

public class IsDigitFunction implements dj {
    public Boolean isDigit(JSONObject data, Object[] params) {
        Object result = false;

        if (params != null && params.length > 0) {
            try {
                double val = Double.parseDouble(String.valueOf(params[0]));
            } catch (NumberFormatException e) {
                return false;
            }

            return true;

        }

        return (Boolean) result;
    }

    @Override
    public Object b(JSONObject jsonObject, Object[] objects) {
        return isDigit(jsonObject, objects);
    }
}
