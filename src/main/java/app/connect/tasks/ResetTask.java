/*
 * Tells the connection's device listener through onReset that the connection started afresh.
 */
package app.connect.tasks;

import listeners.DeviceListener;

/**
 * Tells the device listener the connection was initialized afresh.
 */
public final class ResetTask implements Runnable {
    private final DeviceConnection connection;

    public ResetTask(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // If no listener is set, or the reference yields null, the reset goes unreported.
        DeviceListener listener = connection.deviceListener != null ? connection.deviceListener.get() : null;
        if (listener != null) {
            listener.onReset();
        }
    }
}
