package ms.bz.bd.c.monitor;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.io.IOException;

import org.json.JSONException;

/**
 * Maps integer ids to Handler instances in one static SparseArray. register adds a handler once
 * per id, and dispatch looks one up and runs it, wrapping any failure in a RuntimeException.
 * Handler.handle drops the id and forwards the rest to process, which subclasses override; the
 * base process returns null. invoke and call do not use the map: they forward straight to pblk.a,
 * and call fills in a zero arg, a zero value and a null payload.
 */
public final class HandlerRegistry {
    /**
     * SparseArray does no locking of its own; the registrations in PglSdk.init run inside a
     * synchronized method.
     */
    public static final SparseArray handlers = new SparseArray();

    public static abstract class Handler {
        public Object handle(int id, int arg, long value, String text, Object payload) throws PackageManager.NameNotFoundException, IOException, ClassNotFoundException, JSONException {
            return process(arg, value, text, payload);
        }

        public Object process(int arg, long value, String text, Object payload) throws PackageManager.NameNotFoundException, IOException, ClassNotFoundException, JSONException {
            return null;
        }
    }

    public static Object invoke(int id, int arg, long value, String text, Object payload) {
        return pblk.a(id, arg, value, text, payload);
    }

    public static Object call(int id, String text) {
        return pblk.a(id, 0, 0L, text, null);
    }

    public static void register(int id, Handler handler) {
        Handler existing = (Handler) handlers.get(id);
        // A second registration for an id throws instead of replacing the first, which is why
        // PglSdk.init runs its registrations only once per process.
        if (existing == null) {
            handlers.put(id, handler);
            return;
        }
        throw new RuntimeException(String.format((String) pblk.a(16777217, 0, 0L, "", new byte[0]), existing.toString()));
    }

    // Runs the handler registered for the id.
    public static Object dispatch(int id, int arg, long value, String text, Object payload) {
        Handler handler = (Handler) handlers.get(id);
        if (handler == null) {
            // An id with no handler is an error, never a null result.
            throw new RuntimeException(String.format((String) pblk.a(16777217, 0, 0L, "", new byte[0]), Integer.valueOf(id)));
        } else {
            try {
                return handler.handle(id, arg, value, text, payload);
            } catch (Throwable error) {
                // Checked exceptions from process, such as JSONException or IOException, and
                // unchecked ones alike surface as a RuntimeException with the original as its
                // cause.
                throw new RuntimeException(error);
            }
        }
    }
}
