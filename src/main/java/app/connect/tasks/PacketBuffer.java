package app.connect.tasks;

import java.util.Arrays;
import java.util.Date;

/**
 * The Rock7 SDK's buffer of incoming packet pieces (DeviceConnection.packetBuffer). A packet arrives
 * in one or more notifications; its first two bytes give its length less the two checksum bytes
 * that end it. Callers lock on the buffer while they add a piece to pending.
 */
public final class PacketBuffer {
    /** Pieces older than this are dropped: the rest of their packet is not coming. */
    private static final long TIMEOUT_MS = 5000L;

    /** The time after which the pending pieces are stale. */
    public Date deadline = new Date(0L);
    /** The pending bytes, or null. */
    public byte[] pending;

    /** A piece arrived: the pending bytes stay fresh for another timeout. */
    public void touch() {
        deadline = new Date(new Date().getTime() + TIMEOUT_MS);
    }

    /**
     * Drops the pending bytes.
     *
     * @param keepDeadline false also makes the deadline pass at once
     */
    public void clear(boolean keepDeadline) {
        pending = null;
        if (!keepDeadline) {
            deadline = new Date(0L);
        }
    }

    /**
     * @return the first whole packet of the pending bytes, which it takes from them, or null while
     *     it is not complete
     */
    public synchronized byte[] nextPacket() {
        byte[] pending = this.pending;
        if (pending == null || pending.length < 2) {
            return null;
        }
        int length = ((pending[0] & 0xff) << 8 | pending[1] & 0xff) + 2;
        if (pending.length < length) {
            return null;
        }
        this.pending = pending.length > length ? Arrays.copyOfRange(pending, length, pending.length) : null;
        return Arrays.copyOf(pending, length);
    }
}
