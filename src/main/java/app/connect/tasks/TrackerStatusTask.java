/*
 * Hands a tracker status answer to the connection's device listener as two raw bytes, a state and
 * a detail. Both are fixed when the task is built.
 */
package app.connect.tasks;

import listeners.DeviceListener;

/**
 * Hands a tracker status answer to the device listener.
 */
public final class TrackerStatusTask implements Runnable {
    private final DeviceConnection connection;
    private final byte state;
    private final byte detail;

    public TrackerStatusTask(DeviceConnection connection, byte state, byte detail) {
        this.connection = connection;
        this.state = state;
        this.detail = detail;
    }

    @Override
    public void run() {
        // The listener is read when the task runs; if it is missing or yields null, the status
        // answer is dropped.
        DeviceListener listener = connection.deviceListener != null ? connection.deviceListener.get() : null;
        if (listener != null) {
            listener.onTrackerStatus(state, detail);
        }
    }
}
