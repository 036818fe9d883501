/*
 * Reports the device-not-ready error to the connection's activation listener, which is looked up
 * only when the task runs.
 */
package app.connect.tasks;

import listeners.ActivationListener;

import uk.rock7.connect.enums.R7ActivationError;

/**
 * Tells the activation listener the tracker has not given its IMEI yet.
 */
public final class DeviceNotReadyTask implements Runnable {
    private final DeviceConnection connection;

    public DeviceNotReadyTask(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // If there is no listener reference, or the reference yields null, the error goes
        // unreported.
        ActivationListener listener = connection.activationListener != null ? connection.activationListener.get() : null;
        if (listener != null) {
            listener.onActivationError(R7ActivationError.R7ActivationErrorDeviceNotReady);
        }
    }
}
