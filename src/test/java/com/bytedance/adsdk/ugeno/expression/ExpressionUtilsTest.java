package com.bytedance.adsdk.ugeno.expression;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class ExpressionUtilsTest {

    @Test
    public void resolvesTemplatesAgainstJson() throws Exception {
        JSONObject data = new JSONObject("{\"ad\":{\"title\":\"Hello\",\"score\":4}}");

        assertEquals("Hello", ExpressionUtils.resolve("${ad.title}", data));
        assertEquals("5", ExpressionUtils.resolve("${ad.score + 1}", data));
        // text that is not a template, and a template that does not parse, come back unchanged
        assertEquals("plain", ExpressionUtils.resolve("plain", data));
        assertEquals("${ad.title +}", ExpressionUtils.resolve("${ad.title +}", data));
    }
}
