/*
 * Turns one action URI string into an EventActions.Action. A non-empty URI scheme replaces the
 * default scheme. The name is the authority, or the path when there is no authority. Each query
 * parameter value is resolved by ExpressionUtils against the given JSON data before it is stored.
 */
package com.bytedance.adsdk.ugeno.action;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class ActionParser {
    public static EventActions.Action parseAction(String action, JSONObject jSONObject) {

        if (TextUtils.isEmpty(action)) {
            return null;
        }

        EventActions.Action uAction = new EventActions.Action();
        Uri uri = Uri.parse(action);
        if (uri == null) {
            return null;
        }

        if (!TextUtils.isEmpty(uri.getScheme())) {
            uAction.setScheme(uri.getScheme());
        }

        String name = uri.getAuthority();
        uAction.setName(TextUtils.isEmpty(name) ? uri.getPath() : name);

        Map<String, String> params = new HashMap<>();
        Set<String> names = uri.getQueryParameterNames();

        // Each key is read with getQueryParameter, which returns only the first value, so a
        // repeated key keeps its first occurrence.
        if (names != null && names.size() > 0) {
            for (String k : names) {
                String value = uri.getQueryParameter(k);
                params.put(k, com.bytedance.adsdk.ugeno.expression.ExpressionUtils.resolve(value, jSONObject));
            }
        }

        uAction.setParams(params);
        return uAction;
    }
}
