/*
 * Fills in template values: a string wrapped in "${" and "}" is evaluated by the expression engine
 * from UGenSdk against a JSON object, while any other string, a null engine or expression, or any
 * Throwable (including a failed cast to String) returns the input unchanged.
 */
package com.bytedance.adsdk.ugeno.expression;

import android.text.TextUtils;

import sdk.UGenSdk;

import org.json.JSONObject;

public abstract class ExpressionUtils {

    // Evaluates a "${...}" expression against the given data; anything else is returned unchanged.
    public static String resolve(String result, JSONObject jSONObject) {
        try {
            if (!TextUtils.isEmpty(result) && jSONObject != null && result.startsWith("${") && result.endsWith("}")) {
                b engine = UGenSdk.getInstance().getExpressionEngine();
                if (engine == null) {
                    return result;
                }
                // For "${a.b}", the substring from index 2 to length minus 1 leaves "a.b".
                b.b_2 expression = engine.b(result.substring(2, result.length() - 1));
                return expression != null ? (String) expression.b(jSONObject) : result;
            } else {
                return result;
            }
        }catch (Throwable e){
            e.printStackTrace();
            return result;
        }
    }
}
