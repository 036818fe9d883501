/*
 * Holds the arguments of one update registration: a session id, two binders, an optional
 * PendingIntent and two strings. It writes them to a Parcel as numbered fields 1 to 6, which
 * ActivityUpdateRequestCreator reads back by the same numbers.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.context.tc_2;

public final class ActivityUpdateRequest extends o4.a_2 {
    public static final Parcelable.Creator<ActivityUpdateRequest> CREATOR = new ActivityUpdateRequestCreator();
    public final IBinder callbackBinder;
    public final PendingIntent pendingIntent;
    public final int sessionId;
    public final String tag;
    public final IBinder workerBinder;
    public final String attributionTag;

    public ActivityUpdateRequest(int sessionId, IBinder callbackBinder, IBinder workerBinder, PendingIntent pendingIntent, String tag, String attributionTag) {
        this.sessionId = sessionId;
        this.callbackBinder = callbackBinder;
        this.workerBinder = workerBinder;
        this.pendingIntent = pendingIntent;
        // On API level 30 and above the tag is always replaced by null, so a caller's tag survives
        // only on older devices, and field 5 is written from this stored value.
        this.tag = Build.VERSION.SDK_INT >= 30 ? null : tag;
        this.attributionTag = attributionTag;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by the opening call must be handed to the closing call after the
        // last field, so the two stay paired around fields 1 to 6.
        int headerStart = tc_2.m1(parcel, 20293);
        tc_2.e1(parcel, 1, this.sessionId);
        tc_2.d1(parcel, 2, this.callbackBinder);
        tc_2.d1(parcel, 3, this.workerBinder);
        tc_2.h1(parcel, 4, this.pendingIntent, flags);
        tc_2.i1(parcel, 5, this.tag);
        tc_2.i1(parcel, 6, this.attributionTag);
        tc_2.p1(parcel, headerStart);
    }
}
