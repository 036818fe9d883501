/*
 * Carries one battery reading to the connection's device listener. The level is fixed when the
 * task is built, but the listener is looked up only when the task runs.
 */
package app.connect.tasks;

import listeners.DeviceListener;

/**
 * Hands the tracker's battery level to the device listener.
 */
public final class BatteryTask implements Runnable {
    private final DeviceConnection connection;
    private final int level;

    public BatteryTask(DeviceConnection connection, int level) {
        this.connection = connection;
        this.level = level;
    }

    @Override
    public void run() {
        // If no listener is set, or the reference yields null, the reading is dropped.
        DeviceListener listener = connection.deviceListener != null ? connection.deviceListener.get() : null;
        if (listener != null) {
            listener.onBatteryUpdate(level);
        }
    }
}
