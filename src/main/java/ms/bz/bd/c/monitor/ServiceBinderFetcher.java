package ms.bz.bd.c.monitor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ServiceBinderFetcher {

    public final Context context;
    /**
     * Capacity is 1024. Binders from earlier connections on the same instance stay queued and are
     * taken in arrival order, oldest first.
     */
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue<IBinder>(1024);
    
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceBinderFetcher(Context context) {
        this.context = context;
    }

    public void fetchDeviceId(VendorIdFetcher.IdCallback callback) {
        // On API 28, and on API 33 or higher, the method returns without binding and never calls
        // the callback.
        if (Build.VERSION.SDK_INT == 28) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }

        try {
            context.getPackageManager().getPackageInfo((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}), 0);
        } catch (Exception e) {
        }

        Intent intent = new Intent((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
        intent.setPackage((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));

        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bound) {
            try {
                // poll returns null after the 3000 ms timeout. Any exception while building the
                // proxy or reading the token is caught, and the callback is then skipped.
                IBinder binder = (IBinder) binderQueue.poll(3000, TimeUnit.MILLISECONDS);
                RemoteTokenProxy tokenProxy = new RemoteTokenProxy(binder);
                String id = tokenProxy.getToken();
                
                if (callback != null) {
                    callback.onResult(id);
                }
            } catch (Exception e) {
            } finally {
                // Runs on success and on exception, so a successful bind is always released.
                context.unbindService(connection);
            }
        }
    }
}
