/*
 * Describes a calling client by uid, pid, package name, optional tag and attribution tag,
 * priority, work chain and optional parent identity. The constructor stores the work chain as a
 * ReadOnlyList, copying it when needed and rejecting null elements from plain lists. Equality
 * compares all eight fields, while the hash uses four of them. writeToParcel emits the eight
 * fields under numbers 1 to 8.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.context.tc_2;

import java.util.Arrays;
import java.util.List;

/* Representation of a client identity (i.e. a uid + package name pair). */
public final class ClientIdentity extends o4.a_2 {
    public static final Parcelable.Creator<ClientIdentity> CREATOR = new ClientIdentityCreator();
    public final String attributionTag;
    public final ReadOnlyList workChain;
    public final int pid;
    public final int uid;
    public final String packageName;
    public final String tag;
    public final ClientIdentity parent;
    public final int priority;

    public ClientIdentity(int uid, int pid, String packageName, String tag, String attributionTag, int priority, List workChain, ClientIdentity parent) {
        this.uid = uid;
        this.pid = pid;
        this.packageName = packageName;
        this.tag = tag;
        this.attributionTag = attributionTag;
        this.priority = priority;

        ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
        ReadOnlyList list;
        // A ReadOnlyCollection supplies its own read-only view, and that view is reused as is
        // unless needsCopy asks for it to be copied into a new array-backed list.
        if (workChain instanceof ReadOnlyCollection) {
            list = ((ReadOnlyCollection) workChain).toReadOnlyList();
            if (list.needsCopy()) {
                Object[] items = list.toArray();
                int length = items.length;
                // An empty source maps to the shared EMPTY instance instead of a new zero-length
                // list.
                if (length == 0) {
                    list = ArrayReadOnlyList.EMPTY;
                } else {
                    list = new ArrayReadOnlyList(items, length);
                }
            }
        } else {
            // Any other List is snapshotted through toArray, so later changes to the caller's list
            // do not reach workChain.
            Object[] items = workChain.toArray();
            int length = items.length;
            // Each element is checked before the list is built; a null at position 2, for example,
            // throws a NullPointerException whose message is built from "at index " and 2.
            for (int i = 0; i < length; i++) {
                if (items[i] == null) {
                    throw new NullPointerException(a2.t_2.n("at index ", i));
                }
            }
            if (length == 0) {
                list = ArrayReadOnlyList.EMPTY;
            } else {
                list = new ArrayReadOnlyList(items, length);
            }
        }
        this.workChain = list;
        this.parent = parent;
    }

    static {
        android.os.Process.myUid();
        android.os.Process.myPid();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ClientIdentity)) {
            return false;
        }

        ClientIdentity other = (ClientIdentity) obj;
        // packageName is dereferenced directly, so a null packageName on this object throws a
        // NullPointerException here. The nullable tag, attribution tag and parent go through
        // be.b.Y instead.
        return uid == other.uid
                && pid == other.pid
                && priority == other.priority
                && packageName.equals(other.packageName)
                && be.b.Y(tag, other.tag)
                && be.b.Y(attributionTag, other.attributionTag)
                && be.b.Y(parent, other.parent)
                && workChain.equals(other.workChain);
    }

    @Override
    public final int hashCode() {
        // Only uid, packageName, tag and attributionTag feed the hash; pid, priority, parent and
        // workChain take part in equals but not in hashCode.
        return Arrays.hashCode(new Object[]{uid, packageName, tag, attributionTag});
    }

    @Override
    public final String toString() {
        String packageName = this.packageName;
        // The capacity is only a size hint: the package name length plus 18, plus the tag length
        // when a tag is present. The builder grows if the hint is too small.
        int capacity = packageName.length() + 18;
        String tag = this.tag;
        if (tag != null) {
            capacity += tag.length();
        }

        StringBuilder sb = new StringBuilder(capacity);
        sb.append(uid);
        sb.append("/");
        sb.append(packageName);
        if (tag != null) {
            sb.append("[");
            // A tag that starts with the package name is printed without that prefix, so uid 1000,
            // package pkg and tag pkg.sync print as 1000/pkg[.sync].
            if (tag.startsWith(packageName)) {
                sb.append(tag, packageName.length(), tag.length());
            } else {
                sb.append(tag);
            }
            sb.append("]");
        }
        String attributionTag = this.attributionTag;
        // The attribution tag is printed only as the hex form of its String hashCode, never as its
        // text.
        if (attributionTag != null) {
            sb.append("/");
            sb.append(Integer.toHexString(attributionTag.hashCode()));
        }
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by the opening call is passed to the closing call after field 8,
        // so the two calls must stay paired around every field write.
        int headerStart = tc_2.m1(parcel, 20293);
        tc_2.e1(parcel, 1, this.uid);
        tc_2.e1(parcel, 2, this.pid);
        tc_2.i1(parcel, 3, this.packageName);
        tc_2.i1(parcel, 4, this.tag);
        tc_2.e1(parcel, 5, this.priority);
        tc_2.i1(parcel, 6, this.attributionTag);
        tc_2.h1(parcel, 7, this.parent, flags);
        tc_2.l1(parcel, 8, this.workChain);
        tc_2.p1(parcel, headerStart);
    }
}
