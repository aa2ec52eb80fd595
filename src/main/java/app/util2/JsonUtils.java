/*
 * Wraps org.json parsing and copying so that empty or malformed input falls back to the caller's
 * default instead of throwing. The parse helpers print a JSONException's stack trace and return
 * the given default.
 */
package app.util2;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

    public static JSONArray 从字符串到数组(String json, JSONArray defaultArray) {
        if (TextUtils.isEmpty(json)) return defaultArray;
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultArray;
    }

    public static JSONObject 从字符串到对象(String json, JSONObject defaultObject) {
        if (TextUtils.isEmpty(json)) return defaultObject;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultObject;
    }

    /**
     * Appends each element of jsonArray1 to jsonArray in order, skipping entries that opt returns
     * as null. A null or empty jsonArray1 leaves jsonArray untouched.
     */
    public static void 合并数组(JSONArray jsonArray, JSONArray jsonArray1) {
        if (jsonArray1 == null || jsonArray1.length() <= 0) return;
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        for (int i = 0; i < jsonArray1.length(); i++) {
            Object opt = jsonArray1.opt(i);
            if (opt != null) {
                jsonArray.put(opt);
            }
        }
    }

    /**
     * Copies every key of jsonObject into jsonObject1, overwriting equal keys; a failed put is
     * logged and the remaining keys still copy.
     */
    public static void 拷贝对象值(JSONObject jsonObject, JSONObject jsonObject1) {
        if (jsonObject == null || jsonObject1 == null) return;
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                jsonObject1.put(key, jsonObject.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
