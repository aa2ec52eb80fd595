package ms.bz.bd.c.monitor;

import android.content.Context;

/**
 * Passes the text and the payload's string form, with the shared context, to
 * MonitorInitializer.copyAssets. It returns null when copyAssets returns false or anything throws,
 * including a null payload at toString, and otherwise returns the string from pblk.a.
 */
final class ReportHandler extends HandlerRegistry.Handler {
    public ReportHandler() {
    }

    @Override // ms.bz.bd.c.Pgl.HandlerRegistry.Handler
    public Object process(int arg, long value, String text, Object payload) {
        try {
            Context context = PglContext.getInstance().getContext();
            if (!MonitorInitializer.copyAssets(context, text, payload.toString())) {
                return null;
            }
        } catch (Throwable error) {
            String message = (String) pblk.a(16777217, 0, 0L, "", new byte[0]);
            return null;
        }
        return (String) pblk.a(16777217, 0, 0L, "", new byte[0]);
    }
}
