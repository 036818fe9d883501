/*
 * Reports the connection's lock state to its device listener.
 */
package app.connect.tasks;

import listeners.DeviceListener;

/**
 * Tells the device listener the tracker's lock state.
 */
public final class LockStateTask implements Runnable {
    private final DeviceConnection connection;

    public LockStateTask(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        DeviceListener listener = connection.deviceListener != null ? connection.deviceListener.get() : null;
        if (listener != null) {
            // lockState is read when the task runs, not when it is built, so the listener gets the
            // value current at that moment.
            listener.onLockStateChanged(connection.lockState);
        }
    }
}
