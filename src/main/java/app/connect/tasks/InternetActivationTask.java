package app.connect.tasks;

import listeners.ActivationListener;

/**
 * Tells the activation listener the activation request goes to the web service.
 */
public final class InternetActivationTask implements Runnable {
    private final DeviceConnection connection;

    public InternetActivationTask(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ActivationListener listener = connection.activationListener != null ? connection.activationListener.get() : null;
        if (listener != null) {
            listener.onActivationStatus("Activating over the internet");
        }
    }
}
