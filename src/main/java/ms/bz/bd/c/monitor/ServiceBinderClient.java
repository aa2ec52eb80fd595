/*
 * Binds to a fixed service component and waits up to three seconds for its binder. It then asks
 * RemoteIdProxy for an identifier and hands it to the caller's callback. onServiceConnected passes
 * the binder to the waiting caller through binderQueue. Android delivers that callback on the main
 * thread by default, so bindAndFetch must run on another thread, or the poll simply times out.
 * Each successful bind is undone before the method returns.
 */
package ms.bz.bd.c.monitor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ServiceBinderClient {
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                ServiceBinderClient.this.binderQueue.put(iBinder);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    public final Context context;
    /**
     * The queue decouples the connection callback from the caller. It holds up to 1024 binders; a
     * failed put is swallowed.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1024);

    public ServiceBinderClient(Context context2) {
        this.context = context2;
    }

    public void bindAndFetch(VendorIdFetcher.IdCallback idCallback) {
        try {
            // The package lookup result is not used. If the package is missing, the exception is
            // swallowed and binding is still attempted.
            this.context.getPackageManager().getPackageInfo((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}), 0);
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        intent.setAction((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
        intent.setComponent(new ComponentName((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}), (String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{})));
        // Flag 1 is Context.BIND_AUTO_CREATE. When bindService returns false, there is no wait, no
        // callback and no unbind.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // On timeout poll returns null, which is still passed to RemoteIdProxy. Any
                // exception from the wait or the proxy is swallowed, and the callback is then not
                // called.
                IBinder iBinder = (IBinder) this.binderQueue.poll(3000, TimeUnit.MILLISECONDS);
                String id = new RemoteIdProxy(iBinder).getId();
                if (idCallback != null) {
                    idCallback.onResult(id);
                }
            } catch (Exception e2) {
            } finally {
                // Unbinding in finally releases the connection whether or not an id was read.
                this.context.unbindService(this.connection);
            }
        }
    }
}
