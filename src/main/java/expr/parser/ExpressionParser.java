/*
 * Tokenizes an expression string and compiles it into a tree as soon as the object is constructed.
 * A static chain of nine token parsers is tried at each position, and each receives the stack
 * deque. parseTokens then drains that deque in reverse order into a list for
 * ExpressionBuilder.build. evaluateJson wraps a JSON object in a map and evaluates the compiled
 * tree with it.
 */
package expr.parser;

import expr.builder.ExpressionBuilder;
import expr.error.ExpressionParseException;

import expression.parser.CommaParser;
import expression.parser.FunctionParser;
import expression.parser.LeftParenParser;
import expression.parser.NumberParser;
import expression.parser.OperatorParser;
import expression.parser.RightParenParser;
import expression.parser.StringParser;
import expression.parser.TokenParser;
import expression.parser.WhitespaceParser;
import expression.parser.WordParser;

import com.bytedance.adsdk.c.c.g.b;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExpressionParser {
    public final b chain;
    public static final b rootOperator;

    // Each parser tries to consume input at the given index and otherwise hands off to the next one.
    static {
        TokenParser[] elements = new TokenParser[9];
        elements[0] = new WhitespaceParser();
        elements[1] = new LeftParenParser();
        elements[2] = new RightParenParser();
        elements[3] = new StringParser();
        elements[4] = new FunctionParser();
        elements[5] = new CommaParser();
        elements[6] = new NumberParser();
        elements[7] = new WordParser();
        elements[8] = new OperatorParser();
        // The terminal link consumes nothing and returns the index it got. parseTokens treats that
        // as an unrecognized character.
        b head = new b() {
            @Override
            public int b(String str, int startIndex, Deque deque) {
                return startIndex;
            }
        };
        // Wrapping from the last parser back to the first makes elements[0] the outermost link.
        // Whitespace is therefore tried first and operators last, and each wrapper passes the rest
        // of the chain as next.
        for (int i = 8; i > -1; i--) {
            final TokenParser parser = elements[i];
            final b next = head;
            head = new b() {
                @Override
                public int b(String str, int startIndex, Deque deque) {
                    return parser.parse(str, startIndex, deque, next);
                }
            };
        }
        rootOperator = head;
    }

    public String text;
    public Deque stack = new LinkedList();

    /**
     * Any failure during tokenizing or building is rethrown as ExpressionParseException carrying
     * the source text. This includes the IllegalArgumentException below.
     */
    public ExpressionParser(String text, b context) {
        this.chain = context;
        this.text = text;
        try {
            parseTokens();
        } catch (Exception e) {
            throw new ExpressionParseException(text, e);
        }
    }

    public static ExpressionParser compile(String text) {
        return new ExpressionParser(text, rootOperator);
    }

    public Object evaluate(Map context) {
        return expression.b(context);
    }

    /**
     * evaluate receives a one-entry map holding json under "default_key".
     */
    public Object evaluateJson(JSONObject json) {
        Map map = new HashMap();
        map.put("default_key", json);
        return evaluate(map);
    }

    public com.bytedance.adsdk.c.c.c.b expression;

    public final void parseTokens() {
        int length = text.length();
        int position = 0;

        while (position < length) {
            int result = chain.b(text, position, stack);
            // No parser advanced the index, so the character at position cannot be tokenized. The
            // message shows the text read so far.
            if (result == position) {
                throw new IllegalArgumentException("Unrecognized expression, unrecognized characters encountered during parsing:" + text.substring(0, position));
            }
            position = result;
        }
        // This list shadows the chain field. Polling from the front while inserting at index 0
        // reverses the deque, so its first element ends up last.
        List chain = new ArrayList();
        for (com.bytedance.adsdk.c.c.c.b element; (element = (com.bytedance.adsdk.c.c.c.b) stack.pollFirst()) != null; ) {
            chain.add(0, element);
        }
        expression = ExpressionBuilder.build(chain, text, position);
        // The deque is needed only while compiling, so it is released once the tree exists.
        this.stack = null;
    }
}
