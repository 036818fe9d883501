/*
 * Delivers a withdrawal of activation, with the status fixed at construction, to the connection's
 * activation listener when the task runs.
 */
package app.connect.tasks;

import listeners.ActivationListener;

import uk.rock7.connect.enums.R7ActivationDesistStatus;

/**
 * Tells the activation listener the activation was withdrawn.
 */
public final class DesistTask implements Runnable {
    private final DeviceConnection connection;
    /**
     * This status is passed unchanged to onActivationDesisted.
     */
    private final R7ActivationDesistStatus status;

    public DesistTask(DeviceConnection connection, R7ActivationDesistStatus status) {
        this.connection = connection;
        this.status = status;
    }

    @Override
    public void run() {
        // The listener is read at run time; if none is set or the reference yields null, the
        // status is dropped.
        ActivationListener listener = connection.activationListener != null ? connection.activationListener.get() : null;
        if (listener != null) {
            listener.onActivationDesisted(status);
        }
    }
}
