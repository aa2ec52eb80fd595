package bridge.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class BridgeActionTest {

    @Test
    public void knownActionsAreKeptWithTheirQuotedArgs() throws Exception {
        List<BridgeAction> actions = BridgeAction.parseActions(new JSONObject("{\"name\":\"js://update('tid', 'T1','K1');js://unknown('x')\"}"));

        assertEquals(1, actions.size());
        assertArrayEquals(new String[] {"tid", "T1", "K1"}, actions.get(0).getArgs());
    }

    @Test
    public void actionWithoutParenthesesHasNoArgs() {
        assertNull(BridgeAction.parseArgs("Exit"));
    }
}
