/*
 * Reports the tracker's current name to the connection's device listener.
 */
package app.connect.tasks;

import listeners.DeviceListener;

/**
 * Tells the device listener the tracker's name changed.
 */
public final class NameChangedTask implements Runnable {
    private final DeviceConnection connection;

    public NameChangedTask(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        DeviceListener listener = connection.deviceListener != null ? connection.deviceListener.get() : null;
        if (listener != null) {
            // deviceName is read from the connection at run time, so if the name changed twice
            // before this ran, the listener gets the newer name.
            listener.onNameChanged(connection.deviceName);
        }
    }
}
