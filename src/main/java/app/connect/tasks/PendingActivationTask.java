package app.connect.tasks;

import unnamed.Rock7CommandBuilder;

/**
 * The activation request left the tracker: asks it for the next message of the activation app
 * (application 0), which carries the activation reply (DeviceConnection.handleActivationResponse).
 */
public final class PendingActivationTask implements Runnable {
    private final DeviceConnection connection;

    public PendingActivationTask(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        if (connection.isConnected()) {
            connection.enqueueMessages(new Rock7CommandBuilder(connection.macAddress, (short) 0));
        }
    }
}
