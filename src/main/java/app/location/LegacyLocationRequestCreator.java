/*
 * Rebuilds a LegacyLocationRequest from a Parcel. It reads fields 1, 5 and 8 to 14 in any order
 * until the end position, skips every other field number, and then passes all values to the
 * constructor, which merges them into the request.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public final class LegacyLocationRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = o4.b.q(parcel);
        // If field 1 is absent, locationRequest stays null and is passed to the constructor as
        // null.
        LocationRequest locationRequest = null;
        ArrayList clients = null;
        String tag = null;
        String legacyTag = null;
        // These defaults match fromRequest. An absent field 14 leaves Long.MAX_VALUE, which the
        // constructor treats as not set, and absent flags stay false so they override nothing.
        long maxUpdateAgeMillis = Long.MAX_VALUE;
        boolean forceHiAccuracy = false;
        boolean forceLowPowerMode = false;
        boolean triggerUpdate = false;
        boolean waitForNextUpdate = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field number. Numbers 2 to
            // 4, 6 and 7 are not read here and fall through to the default skip.
            switch ((char) readInt) {
                case 1:
                    locationRequest = o4.b.c(parcel, readInt, LocationRequest.CREATOR);
                    break;
                case 5:
                    clients = o4.b.g(parcel, readInt, n4.c.CREATOR);
                    break;
                case 8:
                    forceHiAccuracy = o4.b.i(parcel, readInt);
                    break;
                case 9:
                    forceLowPowerMode = o4.b.i(parcel, readInt);
                    break;
                case 10:
                    tag = o4.b.d(parcel, readInt);
                    break;
                case 11:
                    triggerUpdate = o4.b.i(parcel, readInt);
                    break;
                case 12:
                    waitForNextUpdate = o4.b.i(parcel, readInt);
                    break;
                case 13:
                    legacyTag = o4.b.d(parcel, readInt);
                    break;
                case 14:
                    maxUpdateAgeMillis = o4.b.m(parcel, readInt);
                    break;
                default:
                    o4.b.p(parcel, readInt);
                    break;
            }
        }
        o4.b.h(parcel, end);
        return new LegacyLocationRequest(locationRequest, clients, forceHiAccuracy, forceLowPowerMode, tag, triggerUpdate, waitForNextUpdate, legacyTag, maxUpdateAgeMillis);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new LegacyLocationRequest[size];
    }
}
