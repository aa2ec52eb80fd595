// Stand-in for the ad SDK's template-engine singleton (not served): only the members this tree calls.
// The engine it hands out is the tree's own expression engine (expr.func.TemplateParser).
package sdk;

import com.bytedance.adsdk.ugeno.expression.b;

import expr.func.TemplateParser;

public class UGenSdk {
    private static final UGenSdk INSTANCE = new UGenSdk();
    private final b expressionEngine = new TemplateParser();

    public static UGenSdk getInstance() {
        return INSTANCE;
    }

    public b getExpressionEngine() {
        return expressionEngine;
    }
}
