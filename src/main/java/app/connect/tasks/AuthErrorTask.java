/*
 * Reports an authentication error to the connection's activation listener.
 * ActivationResponseHandler posts it on the connection's main handler when the Activate answer's
 * status is not 0.
 */
package app.connect.tasks;

import listeners.ActivationListener;

import uk.rock7.connect.enums.R7ActivationError;

/**
 * Tells the activation listener the activation was refused.
 */
public final class AuthErrorTask implements Runnable {
    private final DeviceConnection connection;

    public AuthErrorTask(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // If there is no listener reference, or the reference yields null, nothing is reported.
        ActivationListener listener = connection.activationListener != null ? connection.activationListener.get() : null;
        if (listener != null) {
            listener.onActivationError(R7ActivationError.R7ActivationErrorAuthentication);
        }
    }
}
