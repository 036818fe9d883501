package androidx.appcompat.widget;

import java.util.Arrays;
import java.util.Date;

/**
 * The Rock7 SDK's buffer of incoming packet pieces (DeviceConnection.lockCache). A packet arrives
 * in one or more notifications; its first two bytes give its length less the two checksum bytes
 * that end it. Callers lock on the buffer while they add a piece to t.
 */
public final class k_2 {
    /** Pieces older than this are dropped: the rest of their packet is not coming. */
    private static final long TIMEOUT_MS = 5000L;

    /** The time after which the pending pieces are stale. */
    public Object a = new Date(0L);
    /** The pending bytes (byte[]), or null. */
    public Object t;

    /** A piece arrived: the pending bytes stay fresh for another timeout. */
    public void a() {
        a = new Date(new Date().getTime() + TIMEOUT_MS);
    }

    /**
     * Drops the pending bytes.
     *
     * @param keepDeadline false also makes the deadline pass at once
     */
    public void b(boolean keepDeadline) {
        t = null;
        if (!keepDeadline) {
            a = new Date(0L);
        }
    }

    /**
     * @return the first whole packet of the pending bytes, which it takes from them, or null while
     *     it is not complete
     */
    public synchronized byte[] d() {
        byte[] pending = (byte[]) t;
        if (pending == null || pending.length < 2) {
            return null;
        }
        int length = ((pending[0] & 0xff) << 8 | pending[1] & 0xff) + 2;
        if (pending.length < length) {
            return null;
        }
        t = pending.length > length ? Arrays.copyOfRange(pending, length, pending.length) : null;
        return Arrays.copyOf(pending, length);
    }
}
