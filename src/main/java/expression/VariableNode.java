/*
 * Reads a value from the JSONObject stored under "default_key" in the context map by following the
 * node's dotted path through nested objects and array indexes, and maps JSONObject.NULL to null.
 * The path is resolved again on every b(Map) call: resolve splits it, and resolveSegments recurses
 * one segment per level.
 */
package expression;

import android.text.TextUtils;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.im.bi;
import com.bytedance.adsdk.c.c.im.dj;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VariableNode implements b {

    public final String path;

    public VariableNode(String name) {
        this.path = name;
    }

    @Override
    public Object b(Map context) {
        // A null or empty map yields null; a map without "default_key" reaches resolveSegments
        // with a null object and also yields null.
        if (context == null || context.size() <= 0) {
            return null;
        }
        Object object = resolve(path, (JSONObject) context.get("default_key"));
        if(object == JSONObject.NULL){
            return null;
        }
        return object;
    }

    @Override
    public dj b() {
        return bi.VARIABLE;
    }

    @Override
    public String c() {
        return path;
    }

    @Override
    public String toString() {
        return "VariableNode [literals=" + path + "]";
    }

    public Object resolve(String jsonPathExpression, JSONObject json) {
        if (TextUtils.isEmpty(jsonPathExpression)) {
            return null;
        }

        // Splitting on dots means a key that itself contains a dot cannot be addressed.
        String[] pathSegments = jsonPathExpression.split("\\.");

        return resolveSegments(pathSegments, 0, json);
    }

    // Walks a dotted path such as "a.b[0].c"; string values on the way are parsed as JSON objects.
    public final Object resolveSegments(String[] pathSegments, int currentIndex, JSONObject currentJson) {
        if (pathSegments == null || pathSegments.length <= 0 || currentIndex >= pathSegments.length || currentJson == null) {
            return null;
        }

        String segment = pathSegments[currentIndex];
        Object value = null;

        int startBracket = segment.indexOf("[");
        int endBracket = segment.indexOf("]");

        // Only the first bracket pair is read: "items[2]" takes the name "items" and index 2. A
        // non-array value or an out-of-range index leaves value null.
        if (startBracket >= 0 && endBracket >= 0 && startBracket <= endBracket) {

            String arrayName = segment.substring(0, startBracket);
            int index;
            Object arrayObj;

            try {
                index = Integer.parseInt(segment.substring(startBracket + 1, endBracket));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
            arrayObj = currentJson.opt(arrayName);
            if (arrayObj instanceof JSONArray) {
                value = ((JSONArray) arrayObj).opt(index);
            }

        } else {
            value = currentJson.opt(segment);
        }

        // The last segment's value is returned whatever its type, including JSONObject.NULL, which
        // b(Map) converts to null.
        if (currentIndex == pathSegments.length - 1) {
            return value;
        }

        if (value instanceof String) {
            try {
                JSONObject json = new JSONObject((String) value);
                return resolveSegments(pathSegments, currentIndex + 1, json);
            } catch (JSONException e) {
                e.printStackTrace();
                // A string that is not a JSON object ends the walk and is returned even though
                // segments remain.
                return value;
            }
        } else if (value instanceof JSONObject) {
            JSONObject valueJson = (JSONObject) value;
            return resolveSegments(pathSegments, currentIndex + 1, valueJson);
        }

        // Any other intermediate value, such as a number or an array, cannot be descended into.
        return null;
    }
}
