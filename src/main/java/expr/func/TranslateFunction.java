/*
 * Implements translate, which looks up a key in data.i18n[language]. It falls back to a default
 * when any step is missing or empty.
 */
package expr.func;

import android.text.TextUtils;

import com.bytedance.adsdk.c.dj;

import org.json.JSONObject;

public class TranslateFunction implements dj {
    @Override
    public Object b(JSONObject jsonObject, Object[] objects) {
        Object result = null;
        // Arguments are key, language and default, in that order, and any other count gives null.
        // With data {"i18n":{"en":{"hi":"Hello"}}}, arguments "hi", "en", "Hi" return "Hello".
        // Language "fr", or a null data object, returns "Hi".
        if (objects != null && objects.length == 3) {

            String defaultValue = String.valueOf(objects[2]);
            String language = String.valueOf(objects[1]);
            String key = String.valueOf(objects[0]);

            result = defaultValue;

            if (TextUtils.isEmpty(key)) {
                return result;
            }

            if (jsonObject == null) {
                return result;
            }

            JSONObject i18n = jsonObject.optJSONObject("i18n");

            if (i18n == null) {
                return result;
            }

            JSONObject languageObj = i18n.optJSONObject(language);

            if (languageObj == null) {
                return result;
            }

            String findValue = languageObj.optString(key);

            if (TextUtils.isEmpty(findValue)) {
                return result;
            }

            return findValue;
        }

        return result;
    }
}
