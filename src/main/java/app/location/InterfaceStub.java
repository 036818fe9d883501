/*
 * Serves as the base for service-side binder objects. It registers itself under a descriptor,
 * checks that descriptor on ordinary incoming calls, and passes each call's code and data to
 * dispatchRequest for subclasses to handle.
 */
package app.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself
        if (code > 16777215) {
            // A system transaction that Binder does not handle falls through to dispatchRequest
            // without any descriptor check.
            if (super.onTransact(code, in, out, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws when the caller wrote a different interface token, so a
            // mismatched request never reaches dispatchRequest.
            in.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchRequest(code, in);
    }

    public boolean dispatchRequest(int code, Parcel in) throws RemoteException {
        throw null;
    }
}
