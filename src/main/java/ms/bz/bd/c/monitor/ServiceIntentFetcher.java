package ms.bz.bd.c.monitor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;

public class ServiceIntentFetcher {

    public final Context context;
    /**
     * Null until onServiceConnected runs; it is read once the sleep ends.
     */
    public volatile RemoteTokenProxy binderProxy;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            binderProxy = new RemoteTokenProxy(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceIntentFetcher(Context context) {
        this.context = context;
    }

    public void bindAndFetch(VendorIdFetcher.IdCallback callback) {
        Intent intent = new Intent();
        intent.setClassName(
                (String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}),
                (String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})
        );

        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bound) {
            try {
                // the connection arrives on the main thread after bindService returns
                SystemClock.sleep(3000);
                // If the connection has not arrived within the 3 seconds, nothing is reported and
                // the callback is never called.
                if (binderProxy != null) {
                    String id = binderProxy.getToken();
                    if (callback != null) {
                        callback.onResult(id);
                    }
                }
            } catch (Throwable e) {
            }
            // Placed after the try so it also runs when getToken or the callback throws.
            context.unbindService(connection);
        }
    }
}
