/*
 * Client-side binder proxy: getToken sends only the interface token with transaction code 1 and
 * returns the reply string.
 */
package ms.bz.bd.c.monitor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class RemoteTokenProxy implements IInterface {
    public final IBinder remote;

    public RemoteTokenProxy(IBinder binder) {
        remote = binder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getToken() {
        Parcel dataIn = Parcel.obtain();
        Parcel dataOut = Parcel.obtain();
        String resultValue = null;
        try {
            // 依赖: AIDL接口定义
            dataIn.writeInterfaceToken((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
            remote.transact(1, dataIn, dataOut, 0);
            // A remote exception surfaces here, is printed and yields null.
            dataOut.readException();
            resultValue = dataOut.readString();
        } catch (Throwable e) {
            e.printStackTrace();
            resultValue = null;
        } finally {
            // The finally block recycles both parcels whether the transaction worked or not.
            dataIn.recycle();
            dataOut.recycle();
        }
        return resultValue;
    }
}
