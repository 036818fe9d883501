package queue;

import java.util.ArrayList;

/**
 * The Rock7 SDK's queue of packets waiting to be written to the tracker
 * (DeviceConnection.commandQueue). items is also the lock of the queue.
 */
public final class ApnSetting {
    public final ArrayList<Object> items;
    /** The packet written last (a QueuedMessage). */
    public Object current;
    /** True from the first write until the queue runs empty. */
    public Boolean busy = Boolean.FALSE;

    public ApnSetting(int capacity) {
        this.items = new ArrayList<>(capacity);
    }

    public int size() {
        synchronized (items) {
            return items.size();
        }
    }
}
