/*
 * Turns a failed Activate web call into an activation error for the connection's activation
 * listener. The listener is looked up when the error arrives, so whichever listener is set at that
 * moment is the one told.
 */
package app.connect.tasks;

import listeners.ActivationListener;

import uk.rock7.connect.enums.R7ActivationError;
import unnamed.RequestQueueHolder;

/**
 * The Activate web call failed: a refusal (401, 403) is an authentication error, anything else a
 * communication error.
 */
public final class ActivationErrorCallback implements RequestQueueHolder.ErrorListener {
    private final DeviceConnection connection;

    public ActivationErrorCallback(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onError(int status, Exception error) {
        // The error is dropped without notice if no listener reference is set or the reference
        // yields null.
        ActivationListener listener = connection.activationListener != null ? connection.activationListener.get() : null;
        if (listener != null) {
            // For example, status 401 or 403 gives the authentication error, while 500 or any
            // other status gives the communication error.
            listener.onActivationError(status == 401 || status == 403
                    ? R7ActivationError.R7ActivationErrorAuthentication
                    : R7ActivationError.R7ActivationErrorCommunication);
        }
    }
}
