/*
 * Rebuilds an ActivityUpdateRequest from a Parcel by reading tagged fields until the end position
 * returned by o4.b.q, dispatching on each field number and then calling the constructor with
 * whatever was found.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityUpdateRequestCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int q = o4.b.q(parcel);
        String attributionTag = null;
        String tag = null;
        PendingIntent pendingIntent = null;
        IBinder callbackBinder = null;
        IBinder workerBinder = null;
        int sessionId = 0;
        // Fields may arrive in any order, and a field missing from the parcel keeps its default
        // here: sessionId stays 0 and the binders, intent and strings stay null.
        while (parcel.dataPosition() < q) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header int as the field number; for
            // example, a header of 0x00040005 selects case 5.
            switch ((char) readInt) {
                case 1:
                    sessionId = o4.b.l(parcel, readInt);
                    break;
                case 2:
                    callbackBinder = o4.b.k(parcel, readInt);
                    break;
                case 3:
                    workerBinder = o4.b.k(parcel, readInt);
                    break;
                case 4:
                    pendingIntent = o4.b.c(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 5:
                    tag = o4.b.d(parcel, readInt);
                    break;
                case 6:
                    attributionTag = o4.b.d(parcel, readInt);
                    break;
                default:
                    // Unknown field numbers are skipped rather than rejected, so a parcel that
                    // carries extra fields still decodes.
                    o4.b.p(parcel, readInt);
                    break;
            }
        }
        o4.b.h(parcel, q);
        return new ActivityUpdateRequest(sessionId, callbackBinder, workerBinder, pendingIntent, tag, attributionTag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ActivityUpdateRequest[size];
    }
}
