/*
 * Wraps a remote IBinder for client-side calls. obtainRequestParcel starts a request by writing
 * the interface token, and transactForResult or transact then sends it and rethrows any exception
 * reported in the reply. Both send methods recycle the request parcel, so callers must not touch
 * it afterward.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceProxy implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public InterfaceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * On success the reply parcel is returned unrecycled and the caller owns it. On a
     * RuntimeException, including one rethrown by readException, the reply is recycled before the
     * exception is rethrown.
     */
    public final Parcel transactForResult(Parcel in, int code) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            this.remote.transact(code, in, parcel, 0);
            parcel.readException();
            return parcel;
        } catch (RuntimeException e) {
            parcel.recycle();
            throw e;
        } finally {
            in.recycle();
        }
    }

    /**
     * This variant is for calls with no reply data; the finally block recycles both parcels on
     * every path.
     */
    public final void transact(Parcel in, int code) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            this.remote.transact(code, in, parcel, 0);
            parcel.readException();
        } finally {
            in.recycle();
            parcel.recycle();
        }
    }
}
