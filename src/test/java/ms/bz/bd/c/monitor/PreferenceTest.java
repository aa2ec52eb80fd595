package ms.bz.bd.c.monitor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceTest {
    @Test
    public void writtenPreferenceIsReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PglContext.getInstance().init(context);
        // The writer splits "file<separator>key"; the separator is a hidden string, which arrives empty here,
        // so "fk" names file "f" and key "k".
        new PreferenceWriter().process(0, 0L, "fk", "v1");

        assertEquals("v1", context.getSharedPreferences("f", Context.MODE_PRIVATE).getString("k", null));
        assertEquals("v1", new PreferenceReader().process(0, 0L, "f", "k"));
    }
}
