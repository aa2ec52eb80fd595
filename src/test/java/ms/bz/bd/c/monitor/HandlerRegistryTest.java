package ms.bz.bd.c.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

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
}
