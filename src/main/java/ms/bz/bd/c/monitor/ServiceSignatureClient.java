/*
 * Binds to a fixed external service component, waits for the connection, then sends the app's
 * package name, a hex digest of its first signing certificate and a request string. The reply
 * comes back to the caller and to an optional callback. The ServiceConnection sets and clears
 * boundService, requestValue waits on it, and queryRemote does the transaction. requestValue
 * blocks for three seconds, so it must run off the main thread.
 */
package ms.bz.bd.c.monitor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import java.security.MessageDigest;

public class ServiceSignatureClient {
    public final Context context;
    /**
     * Set by onServiceConnected, which is delivered on the main thread; requestValue reads it
     * after its wait.
     */
    public RemoteTokenProxy boundService;
    /**
     * Cached digest; if computing it failed it stays null and is tried again on the next call.
     */
    public String signatureHash;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        // 依赖: Android Service框架
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            boundService = new RemoteTokenProxy(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            boundService = null;
        }
    };

    // 依赖: Android Service框架，服务绑定和Intent
    public ServiceSignatureClient(Context context) {
        Bridge.call(16777217, 0, 0L, "", new byte[]{});
        this.context = context;
    }

    // 内部逻辑: 把包名、签名摘要和参数发送给已绑定的服务，返回其应答
    public final String queryRemote(RemoteTokenProxy service, String token) {
        String packageName = context.getPackageName();
        if (signatureHash == null) {
            Signature[] signatures = null;
            try {
                // A lookup failure leaves signatures null, so a null hash is sent.
                signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (Exception e) {
                // 错误忽略
            }
            String hash = null;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is hashed.
                byte[] signatureData = signatures[0].toByteArray();
                try {
                    MessageDigest digest = MessageDigest.getInstance((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
                    if (digest != null) {
                        byte[] hashBytes = digest.digest(signatureData);
                        StringBuilder hashBuilder = new StringBuilder();
                        for (byte b : hashBytes) {
                            // OR-ing 0x100 forces three hex digits, and the substring keeps the
                            // last two, zero-padded; e.g. 0x0A gives "10a" and then "0a".
                            hashBuilder.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                        }
                        hash = hashBuilder.toString();
                    }
                } catch (Exception e) {
                    // 错误忽略
                }
            }
            signatureHash = hash;
        }
        Parcel dataIn = Parcel.obtain();
        Parcel dataOut = Parcel.obtain();
        String str = null;
        try {
            // The order token, package name, hash, request string must match what the service
            // reads.
            dataIn.writeInterfaceToken((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
            dataIn.writeString(packageName);
            dataIn.writeString(signatureHash);
            dataIn.writeString(token);
            service.remote.transact(1, dataIn, dataOut, 0);
            dataOut.readException();
            str = dataOut.readString();
        } catch (Exception e) {
            Bridge.call(16777217, 0, 0L, "", new byte[]{});
        } finally {
            dataIn.recycle();
            dataOut.recycle();
        }
        return str;
    }

    public String requestValue(VendorIdFetcher.IdCallback callback) {
        // 依赖: Android线程管理
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Blocking the main thread would also hold back onServiceConnected, which runs on it,
            // so boundService could never be set during the wait.
            throw new IllegalStateException((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}),
                (String) Bridge.call(16777217, 0, 0L, "", new byte[]{})));
        intent.setAction((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
        boolean bindSuccess = false;
        String resultValue = null;
        try {
            bindSuccess = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (bindSuccess) {
                // 内部逻辑: 绑定成功后，等待连接再通过代理对象查询
                try {
                    // Fixed three-second wait for the connection; if it hasn't arrived, the result
                    // is null and the callback isn't called.
                    SystemClock.sleep(3000);
                } catch (Exception e) {
                    // 错误忽略
                }
                RemoteTokenProxy service = boundService;
                if (service != null) {
                    resultValue = queryRemote(service, (String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
                    if (callback != null) {
                        // The callback also gets a null result when queryRemote fails.
                        callback.onResult(resultValue);
                    }
                }
            }
        } catch (Throwable e) {
            Bridge.call(16777217, 0, 0L, "", new byte[]{});
        } finally {
            // Unbind only when the bind succeeded, so a failed bind is never unbound.
            if (bindSuccess) {
                context.unbindService(serviceConnection);
            }
        }
        return resultValue;
    }
}
