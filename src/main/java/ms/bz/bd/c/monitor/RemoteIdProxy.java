/*
 * Client-side binder proxy: getId sends only the interface token with transaction code 3 and reads
 * one string reply.
 */
package ms.bz.bd.c.monitor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class RemoteIdProxy implements IInterface {
    public final IBinder remote;

    public RemoteIdProxy(IBinder binder) {
        remote = binder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    // 依赖: Parcel数据序列化
    public String getId() {
        Parcel dataIn = Parcel.obtain();
        Parcel dataOut = Parcel.obtain();
        String resultValue = null;
        try {
            dataIn.writeInterfaceToken((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
            remote.transact(3, dataIn, dataOut, 0);
            // readException rethrows a remote failure, which turns into a null result.
            dataOut.readException();
            resultValue = dataOut.readString();
        } catch (Throwable e) {
            resultValue = null;
        } finally {
            // Both parcels are recycled on every path, including failures.
            dataIn.recycle();
            dataOut.recycle();
        }
        return resultValue;
    }
}
