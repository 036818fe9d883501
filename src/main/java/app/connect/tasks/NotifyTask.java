/*
 * Reports a completed activation, with its code and note, to the connection's activation listener.
 */
package app.connect.tasks;

import listeners.ActivationListener;

/**
 * Tells the activation listener the tracker delivered the activation.
 */
public final class NotifyTask implements Runnable {
    private final String note;
    private final String activationCode;
    private final DeviceConnection connection;

    /**
     * The constructor takes the note before the activation code, while onActivated takes the code
     * first; the swap happens in run.
     */
    public NotifyTask(String note, String activationCode, DeviceConnection connection) {
        this.note = note;
        this.activationCode = activationCode;
        this.connection = connection;
    }

    @Override
    public void run() {
        // If no listener is set or the reference yields null, the activation report is dropped.
        ActivationListener listener = connection.activationListener != null ? connection.activationListener.get() : null;
        if (listener != null) {
            listener.onActivated(activationCode, note);
        }
    }
}
