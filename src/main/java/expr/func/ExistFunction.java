package expr.func;

import android.text.TextUtils;

import com.bytedance.adsdk.c.dj;

import org.json.JSONObject;

public class ExistFunction implements dj {

    /**
     * True when the first argument has a value: not null, not JSON null and not empty text.
     */
    @Override
    public Object b(JSONObject data, Object[] params) {
        if (params == null || params.length == 0) return false;
        Object value = params[0];
        if (value == null || value == JSONObject.NULL) return false;
        return !TextUtils.isEmpty(String.valueOf(value));
    }
}
