package ms.bz.bd.c.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HandlerRegistryTest {
    private Context context;

    @Before
    public void setUp() {
        HandlerRegistry.handlers.clear();
        context = RuntimeEnvironment.getApplication();
        PglContext.getInstance().init(context);
    }

    @Test
    public void initialisedMonitorAnswersRequestsFromTheHost() {
        MonitorInitializer.registerHandlers();

        assertEquals(context.getPackageName(), HandlerRegistry.dispatch(65538, 0, 0L, null, null));
        File dir = new File((String) HandlerRegistry.dispatch(65539, 0, 0L, null, null));
        assertTrue(dir.isDirectory());
        // the reporting SDK is absent here, so the monitor is the no-op one
        assertTrue(AbstractMonitor.getInstance() instanceof NoopMonitor);
    }

    @Test(expected = RuntimeException.class)
    public void secondHandlerForAnIdIsRefused() {
        HandlerRegistry.register(7, new PackageNameReader());
        HandlerRegistry.register(7, new PackageNameReader());
    }

    @Test(expected = RuntimeException.class)
    public void unknownIdIsRefused() {
        HandlerRegistry.dispatch(8, 0, 0L, null, null);
    }

    @Test
    public void timedOperationReportsItsStartAndItsDuration() {
        final long[] reported = new long[4];
        AbstractMonitor.setInstance(new AbstractMonitor() {
            @Override
            public void reportSla(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject) {
                reported[0] = timestamp;
                reported[1] = duration;
            }

            @Override
            public void reportApiError(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject) {
                reported[2] = timestamp;
                reported[3] = duration;
            }

            @Override
            public void reportEvent(String eventName, JSONObject loadSession, JSONObject logSession, JSONObject state) {
            }

            @Override
            public boolean initialize(String configStr) {
                return false;
            }
        });
        AbstractMonitor.TimedOperation operation = new AbstractMonitor.TimedOperation();
        operation.start("load");
        operation.reportSuccess("ok", 0);
        operation.reportFailure("failed", 1);
        AbstractMonitor.setInstance(null);

        assertEquals(operation.startTime, reported[0]);
        assertEquals(operation.startTime, reported[2]);
        assertTrue(reported[1] >= 0 && reported[1] < 60_000);
        assertTrue(reported[3] >= reported[1] && reported[3] < 60_000);
    }
}
