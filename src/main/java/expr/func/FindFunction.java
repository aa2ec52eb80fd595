/*
 * Implements find, which reads a value by key from a JSON text passed as an argument, not from the
 * data object.
 */
package expr.func;

import android.text.TextUtils;

import com.bytedance.adsdk.c.dj;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFunction implements dj {

    @Override
    public Object b(JSONObject data, Object[] params) {
        return find(data, params);
    }

    /**
     * Needs exactly three params: JSON text, key and default. String.valueOf turns a null into
     * "null", which is not empty. With {"a":1}, "a" and "x" the result is "1". A missing key gives
     * "x", and unparseable JSON gives null.
     */
    public String find(JSONObject data, Object[] params) {
        if (params != null && params.length == 3) {
            String jsonObjectKey = String.valueOf(params[0]);
            if (TextUtils.isEmpty(jsonObjectKey)) return null;
            try {
                JSONObject jsonObject = new JSONObject(jsonObjectKey);
                String key = String.valueOf(params[1]);
                if (TextUtils.isEmpty(key)) return null;
                String defaultValue = String.valueOf(params[2]);
                String value = jsonObject.optString(key, defaultValue);
                return value;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;

            }
        }

        return null;
    }
}
