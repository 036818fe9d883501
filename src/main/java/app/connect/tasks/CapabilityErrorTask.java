/*
 * Reports the capability error to the connection's activation listener. The listener is looked up
 * when the task runs, not when it is built.
 */
package app.connect.tasks;

import listeners.ActivationListener;

import uk.rock7.connect.enums.R7ActivationError;

/**
 * Tells the activation listener the tracker cannot carry this app.
 */
public final class CapabilityErrorTask implements Runnable {
    private final DeviceConnection connection;

    public CapabilityErrorTask(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // A missing listener swallows the error, and nothing here reports it again.
        ActivationListener listener = connection.activationListener != null ? connection.activationListener.get() : null;
        if (listener != null) {
            listener.onActivationError(R7ActivationError.R7ActivationErrorCapability);
        }
    }
}
