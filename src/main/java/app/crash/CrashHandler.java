/*
 * Handles Java crash callbacks by wrapping each crash in a CrashData and logging it with
 * CrashRecorder. The data is then passed through the CrashProcessor singleton, and the processed
 * result is handed to OooO00o_2. The context given to the constructor is reused for both the
 * wrapping and the logging.
 */
package app.crash;

import android.content.Context;

import com.bytedance.crash.g;
import com.bytedance.b.c.im.c;
import com.bytedance.crash.of.OooO00o_2;

import handler.CrashProcessor;

import app.model.CrashData;

import crashinfo.CrashRecorder;

public class CrashHandler implements c {

    public Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean b(Throwable throwable) {
        // Returns true for every throwable, whatever its type or content.
        return true;
    }

    @Override
    public void b(long crashTime, Thread thread, Throwable throwable) {
        CrashData crash = CrashData.create(crashTime, this.context, thread, throwable);

        // Logs the name of the thread running this callback, not the name of the crashed thread
        // parameter.
        CrashRecorder.record(this.context, g.JAVA.b(), Thread.currentThread().getName());
        CrashData clone = CrashProcessor.getInstance().process(g.JAVA, crash);
        OooO00o_2.OooO00o().OooO0O0(clone.getData());
    }
}
