/*
 * Adapts ExpressionParser to the b interface. b(expr) compiles the template into a ParsedTemplate,
 * whose b(data) evaluates it against a JSON object. A MethodResult from that evaluation is
 * dispatched through FunctionRegistry, and its return value is turned into a string.
 */
package expr.func;

import expr.parser.ExpressionParser;
import expr.result.MethodResult;

import com.bytedance.adsdk.ugeno.expression.b;

import org.json.JSONObject;

public class TemplateParser implements b {

    @Override
    public b.b_2 b(String expr) {
        return ParsedTemplate.parse(expr);
    }

    public static class ParsedTemplate implements b.b_2 {

        public String source;
        public ExpressionParser expression;

        public ParsedTemplate(String source) {
            this.source = source;
            // Compiling is eager, so a bad template throws ExpressionParseException here instead
            // of during evaluation.
            expression = ExpressionParser.compile(source);
        }

        public static ParsedTemplate parse(String template) {
            ParsedTemplate parse = new ParsedTemplate(template);
            return parse;
        }

        @Override
        public Object b(JSONObject data) {
            Object result = null;

            if (expression == null) {
                return source;
            }

            Object value = expression.evaluateJson(data);

            // Strings pass through unchanged. Anything else, including a null value or null
            // function result, becomes its String.valueOf text, such as "null" or "3".
            if (value instanceof String) {
                result = value;
            } else if (value instanceof MethodResult) {
                value = FunctionRegistry.invokeMethod((MethodResult) value, data);
                result = String.valueOf(value);
            } else {
                result = String.valueOf(value);
            }


            return result;
        }


    }
}
