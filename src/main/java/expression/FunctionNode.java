/*
 * Calls a named function from FunctionRegistry. Each argument child is evaluated against the
 * context map, and the results are recorded in a fresh MethodResult. The function then receives
 * the map's "default_key" JSONObject together with the argument array.
 */
package expression;

import expr.func.FunctionRegistry;

import expr.result.MethodResult;

import com.bytedance.adsdk.c.c.c.b;
import com.bytedance.adsdk.c.c.im.c;
import com.bytedance.adsdk.c.c.im.dj;

import java.util.Map;

import org.json.JSONObject;

public class FunctionNode implements b {

    public String functionName;
    public b[] arguments;
    /**
     * Replaced on every b(Map) call, so it holds only the latest call's name and arguments.
     */
    public MethodResult context;

    public FunctionNode(String name) {
        this.functionName = name;
    }

    public void setArguments(b[] args) {
        this.arguments = args;
    }

    @Override
    public Object b(Map contextMap) {
        context = new MethodResult();
        context.setMethodName(functionName);
        Object[] args = new Object[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            // A null argument slot stays null in the array rather than failing.
            if (arguments[i] != null) {
                args[i] = arguments[i].b(contextMap);
            }
        }
        context.setArgs(args);
        return FunctionRegistry.getFunction(functionName).b((JSONObject) contextMap.get("default_key"), args);
    }

    @Override
    public dj b() {
        return c.METHOD;
    }

    @Override
    public String c() {
        StringBuilder builder = new StringBuilder();
        builder.append(functionName);
        builder.append("(");
        // Renders as name(arg1,arg2) with no spaces; a null or empty argument array gives name().
        if (arguments != null && arguments.length > 0) {
            for (int i = 0; i < arguments.length; i++) {
                builder.append(arguments[i].c());
                if (i < arguments.length - 1) {
                    builder.append(",");
                }
            }
        }

        builder.append(")");
        return builder.toString();
    }
}
