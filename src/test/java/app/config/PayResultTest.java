package app.config;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void resultStringsCarryTheSdkStatusCodeAndMemo() {
        String canceled = PayResult.getCanceledResult();

        assertTrue(canceled, canceled.matches("resultStatus=\\{\\d+\\};memo=\\{.+\\};result=\\{\\}"));
        assertNotEquals(canceled, PayResult.getDoubleRequestResult());
        assertNotEquals(canceled, PayResult.getParamsErrorResult());
    }
}
