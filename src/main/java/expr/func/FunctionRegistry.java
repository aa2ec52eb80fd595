/*
 * Resolves a MethodResult's name to a dj implementation and calls it with the JSON data and the
 * result's arguments. getFunction creates a new instance for each of translate, exist, isDigit and
 * find. It returns null for any other or empty name, and invokeMethod then returns null.
 */
package expr.func;

import expr.result.MethodResult;

import android.text.TextUtils;

import com.bytedance.adsdk.c.dj;

import org.json.JSONObject;

public abstract class FunctionRegistry {

    public static dj getFunction(String name) {
        if (TextUtils.isEmpty(name)) return null;

        dj func = null;

        switch (name) {
            case "translate":
                func = new TranslateFunction();
                break;
            case "exist":
                func = new ExistFunction();
                break;
            case "isDigit":
                func = new IsDigitFunction();
                break;
            case "find":
                func = new FindFunction();
                break;
        }

        return func;
    }

    public static Object invokeMethod(MethodResult result, JSONObject data) {

        if (result == null) return null;

        dj function = getFunction(result.getMethodName());


        if (function == null) {
            return null;
        }

        Object callResult = function.b(data, result.getArgs());
        return callResult;
    }

}
