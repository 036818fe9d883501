package app.connect.tasks;

import listeners.MessageStatusListener;

import unnamed.Rock7CommandBuilder;

/**
 * The tracker told how many messages wait for this app: fetches the next one, which comes back as a
 * GetNextMessage response (DeviceConnection.handleCommandResponse), or tells the message listener
 * there is none.
 */
public final class MessageCountTask implements Runnable {
    private final DeviceConnection connection;
    private final short count;

    public MessageCountTask(DeviceConnection connection, short count) {
        this.connection = connection;
        this.count = count;
    }

    @Override
    public void run() {
        if (count > 0) {
            connection.enqueueMessages(new Rock7CommandBuilder(connection.macAddress, connection.deviceId));
            return;
        }
        MessageStatusListener listener = connection.messageStatusListener != null ? connection.messageStatusListener.get() : null;
        if (listener != null) {
            listener.onQueueEmpty();
        }
    }
}
