/*
 * Wraps a LocationRequest for the legacy registration path. The constructor merges the legacy
 * parcel fields into a copy of the request, and only the resulting request is kept, compared,
 * hashed, printed and parceled. fromRequest passes values for which no override branch runs.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

import app.context.tc_2;

import java.util.ArrayList;

import t4.h_2;

@Deprecated
public final class LegacyLocationRequest extends o4.a_2 {
    public static final Parcelable.Creator<LegacyLocationRequest> CREATOR = new LegacyLocationRequestCreator();
    public final LocationRequest locationRequest;

    public LegacyLocationRequest(LocationRequest locationRequest, ArrayList<n4.c> clients, boolean forceHiAccuracy, boolean forceLowPowerMode, String tag, boolean triggerUpdate, boolean waitForNextUpdate, String legacyTag, long maxUpdateAgeMillis) {
        LocationRequest.a_2 builder = new LocationRequest.a_2(locationRequest);
        // A null clients list leaves the work source untouched, while an empty list sets it to
        // null. Each client in a non-empty list is added to a new WorkSource through t4.h_2.a.
        if (clients != null) {
            WorkSource workSource;
            if (clients.isEmpty()) {
                workSource = null;
            } else {
                workSource = new WorkSource();
                for (n4.c client : clients) {
                    h_2.a(workSource, client.a, client.t);
                }
            }
            builder.n = workSource;
        }
        // These flags only force values on: true applies the fixed values 1 and 2 through the
        // builder, and false keeps whatever the request already had.
        if (forceHiAccuracy) {
            builder.b(1);
        }
        if (forceLowPowerMode) {
            builder.d(2);
        }
        // tag takes precedence over legacyTag; when both are null, the request keeps its existing
        // tag.
        if (tag != null) {
            builder.c(tag);
        } else if (legacyTag != null) {
            builder.c(legacyTag);
        }
        if (triggerUpdate) {
            builder.m = true;
        }
        if (waitForNextUpdate) {
            builder.h = true;
        }
        // Long.MAX_VALUE means the value is not set, so only other values are checked. -1 or any
        // value of 0 or more is accepted; -5, for example, fails the check.
        if (maxUpdateAgeMillis != Long.MAX_VALUE) {
            n4.p.a("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE", maxUpdateAgeMillis == -1 || maxUpdateAgeMillis >= 0);
            builder.i = maxUpdateAgeMillis;
        }
        this.locationRequest = builder.a();
    }

    @Deprecated
    public static LegacyLocationRequest fromRequest(LocationRequest locationRequest) {
        return new LegacyLocationRequest(locationRequest, null, false, false, null, false, false, null, Long.MAX_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LegacyLocationRequest) {
            return n4.o.a(this.locationRequest, ((LegacyLocationRequest) obj).locationRequest);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.locationRequest.hashCode();
    }

    @Override
    public final String toString() {
        return this.locationRequest.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = tc_2.m1(parcel, 20293);
        tc_2.h1(parcel, 1, this.locationRequest, flags);
        tc_2.p1(parcel, headerStart);
    }
}
