package expr.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import expr.error.ExpressionParseException;

import org.json.JSONObject;
import org.junit.Test;

public class ExpressionParserTest {

    @Test
    public void evaluatesVariablesOperatorsAndFunctions() throws Exception {
        JSONObject data = new JSONObject("{\"price\":5,\"items\":[{\"n\":2}],\"name\":\"tea\","
                + "\"i18n\":{\"en\":{\"buy\":\"Buy\"}}}");

        assertEquals("dear", ExpressionParser.compile("price > 3 ? 'dear' : 'cheap'").evaluateJson(data));
        // * binds tighter than +, and a dotted path with an index reads the array
        assertEquals(11, ExpressionParser.compile("1 + items[0].n * price").evaluateJson(data));
        assertEquals(Boolean.TRUE, ExpressionParser.compile("price >= 5 && name == 'tea' || false").evaluateJson(data));
        assertEquals("tea!", ExpressionParser.compile("name + '!'").evaluateJson(data));
        assertEquals("Buy", ExpressionParser.compile("translate('buy', 'en', 'x')").evaluateJson(data));
        assertEquals(Boolean.TRUE, ExpressionParser.compile("isDigit(price)").evaluateJson(data));
        assertEquals(Boolean.FALSE, ExpressionParser.compile("exist(missing)").evaluateJson(data));
        assertEquals(2.5f, ExpressionParser.compile("(price) / 2.0").evaluateJson(data));
    }

    @Test
    public void wrongExpressionReportsItsText() {
        try {
            ExpressionParser.compile("price > > 3");
            fail();
        } catch (ExpressionParseException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to parse expression:price > > 3"));
        }
        try {
            ExpressionParser.compile("'open");
            fail();
        } catch (ExpressionParseException e) {
            assertTrue(e.getCause().getMessage().contains("problem area:'open"));
        }
    }
}
